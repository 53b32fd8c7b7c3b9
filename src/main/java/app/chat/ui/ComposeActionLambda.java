/*
 * Acts as a restartable composable body: Compose calls invoke with the composer and a changed int.
 * It forwards the captured title, message and two callbacks to one of two composables. The
 * incoming int is overwritten in both branches, so the flags passed on come only from the captured
 * value.
 */
package app.chat.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Kind 0 shows EmojiPickerDialog and any other kind ScreenWithTitle; both get the same captured
 * arguments.
 */
public final class ComposeActionLambda implements Function2 {

    public final int kind;
    public final String title;
    public final String message;
    public final Function0 onConfirm;
    public final Function1 onCancel;
    public final int flags;

    /**
     * subtitle is stored as message and onDismiss as onCancel. Both are passed on in the same
     * argument positions.
     */
    public ComposeActionLambda(String title, String subtitle, Function0 onConfirm, Function1 onDismiss, int flags, int kind) {
        this.kind = kind;
        this.title = title;
        this.message = subtitle;
        this.onConfirm = onConfirm;
        this.onCancel = onDismiss;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int intValue = ((Integer) p2).intValue();
        switch (kind) {
            case 0: {
                // updateChangedFlags is applied to the captured flags with the lowest bit set, the
                // same way in both branches.
                intValue = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                AnimatedEmojiKt.EmojiPickerDialog(title, message, onConfirm, onCancel, composer, intValue);
                return Unit.INSTANCE;
            }
        }
        intValue = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        ChangelogUiKt.ScreenWithTitle(title, message, onConfirm, onCancel, composer, intValue);
        return Unit.INSTANCE;
    }
}
