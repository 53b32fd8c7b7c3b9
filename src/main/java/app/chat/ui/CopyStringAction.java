package app.chat.ui;

import app.chat.model.StickerPack;
import core.Unit;
import function.Callback;
import runtime.MutableState;

/* Copies the pack id of a StickerPack into a string state. */
public final class CopyStringAction implements Callback {

    public final StickerPack source;
    public final MutableState state;
    public final int field;

    public CopyStringAction(StickerPack source, MutableState state, int field) {
        this.source = source;
        this.state = state;
        this.field = field;
    }

    @Override
    public final Object run() {
        // Every field value, 0 or not, copies packId, so the field does not change the result.
        switch (field) {
            case 0: {
                String s = source.packId;
                state.setValue(s);
                return Unit.INSTANCE;
            }
        }
        String s2 = source.packId;
        state.setValue(s2);
        return Unit.INSTANCE;
    }
}
