/*
 * Re-invokes one of six screens or dialogs that take a no-argument action and a one-argument
 * handler, chosen by kind. Kinds 0 to 3 go to AppUiKt and the rest go to AccountCreation. Each
 * call passes the saved change mask with its lowest bit set through updateChangedFlags.
 */
package app.chat.ui;

import kotlin.Unit;
import feature.AccountCreation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ComposeWrapper implements Function2 {

    public final int kind;
    public final Function0 action;
    public final Function1 handler;
    public final int changed;

    /**
     * The two constructors take the callbacks in opposite order but store them in the same fields,
     * so either one gives the same behaviour.
     */
    public ComposeWrapper(Function0 callback, Function1 callback1, int changed, int switchValue) {
        this.kind = switchValue;
        this.action = callback;
        this.handler = callback1;
        this.changed = changed;
    }

    public ComposeWrapper(Function1 callback1, Function0 callback, int changed, int switchValue) {
        this.kind = switchValue;
        this.handler = callback1;
        this.action = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        final int kind = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                // Kinds 0 and 1 pass a leading 0 to their screens, ahead of the action and
                // handler.
                AppUiKt.NewGroupScreen(0, action, this.handler, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 1:
                AppUiKt.SelectionScreen(0, action, this.handler, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 2:
                AppUiKt.showPinDialog(action, this.handler, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 3:
                AppUiKt.DownloadDialog(action, this.handler, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 4: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                Function1 handler = this.handler;
                // Kind 4 leads to PIN creation or confirmation; any kind other than 0 to 4 leads
                // to voiceEnrollment.
                AccountCreation.createOrConfirmPin(action, handler, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                Function1 handler = this.handler;
                AccountCreation.voiceEnrollment(action, handler, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
