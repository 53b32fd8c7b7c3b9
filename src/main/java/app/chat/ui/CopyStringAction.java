/*
 * Writes the sticker pack's id into the captured state on each invoke and returns Unit. Every
 * field value, 0 or any other, takes the same path and gives the same result.
 */
package app.chat.ui;

import app.chat.model.StickerPack;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

/* Copies the pack id of a StickerPack into a string state. */
public final class CopyStringAction implements Function0 {

    public final StickerPack source;
    public final MutableState state;
    public final int field;

    public CopyStringAction(StickerPack source, MutableState state, int field) {
        this.source = source;
        this.state = state;
        this.field = field;
    }

    @Override
    public final Object invoke() {
        switch (field) {
            case 0: {
                // The id is read at invoke time, not when the action is built, so it reflects the
                // pack's id as it is at the moment of the call.
                String s = source.getId();
                state.setValue(s);
                return Unit.INSTANCE;
            }
        }
        String s2 = source.getId();
        state.setValue(s2);
        return Unit.INSTANCE;
    }
}
