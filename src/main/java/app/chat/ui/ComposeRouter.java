/*
 * Re-invokes one of several composables that take a string and a no-argument callback, chosen by
 * kind, and passes the stored string, callback and change mask on each call. Composer and an int
 * are the two call arguments, as in a restart callback for a composable.
 */
package app.chat.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ComposeRouter implements Function2 {

    public final int kind;
    public final String text;
    public final Function0 action;
    /**
     * Change mask saved from the composable call this object restarts; each branch sets its lowest
     * bit and passes it through updateChangedFlags.
     */
    public final int changed;

    public ComposeRouter(String string, Function0 callback, int changed, int switchValue) {
        this.kind = switchValue;
        this.text = string;
        this.action = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        final int kind = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Kinds 2 to 5 all lead to AttachmentRow.MessageAttachment, and any kind above 6 or below
        // 0 shows the image dialog.
        switch (kind) {
            case 0: {
                // The same flag step is repeated in every branch so that each target gets a mask
                // built from the saved one.
                final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                AccountManagerUiKt.renderDoneDialog(text, action, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                final int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                ChatMessageKt.SystemMessage(text, action, composer, changedFlags2);
                return Unit.INSTANCE;
            }
            case 2: {
                final int changedFlags3 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                AttachmentRow.MessageAttachment(text, action, composer, changedFlags3);
                return Unit.INSTANCE;
            }
            case 3: {
                final int changedFlags4 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                AttachmentRow.MessageAttachment(text, action, composer, changedFlags4);
                return Unit.INSTANCE;
            }
            case 4: {
                final int changedFlags5 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                AttachmentRow.MessageAttachment(text, action, composer, changedFlags5);
                return Unit.INSTANCE;
            }
            case 5: {
                final int changedFlags6 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                AttachmentRow.MessageAttachment(text, action, composer, changedFlags6);
                return Unit.INSTANCE;
            }
            case 6: {
                final int changedFlags7 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                AppUiKt.showPasscodeDialog(text, action, composer, changedFlags7);
                return Unit.INSTANCE;
            }
            default: {
                final int changedFlags8 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                AppUiKt.showImageDialog(text, action, composer, changedFlags8);
                return Unit.INSTANCE;
            }
        }
    }
}
