/*
 * Serves as a restart lambda: given the composer and a changed int, it rebuilds changed flags from
 * the captured flags. It then passes the same title, subtitle and two callbacks to one composable
 * chosen by kind. The flags are computed once, before the switch, so every branch receives the
 * same value.
 */
package app.chat.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/* Recomposes one of the two-action content composables; the kind picks which one. */
public final class ComposeContentLambda implements Function2 {

    public final int kind;
    public final String title;
    public final String subtitle;
    public final Function0 onConfirm;
    public final Function0 onCancel;
    public final int flags;

    public ComposeContentLambda(String title, String subtitle, Function0 onConfirm, Function0 onCancel, int flags, int kind) {
        this.kind = kind;
        this.title = title;
        this.subtitle = subtitle;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        // Kinds 1 and 2 both call showMessageActions and kind 0 shows PromoCard. Any other kind,
        // negatives included, reaches ConfirmActionDialog.
        switch (kind) {
            case 0: {
                ButtonComponents.PromoCard(title, subtitle, onConfirm, onCancel, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                Function0 onConfirm2 = this.onConfirm;
                Function0 onCancel2 = this.onCancel;
                ChangelogUiKt.showMessageActions(title, subtitle, onConfirm2, onCancel2, composer, changed);
                return Unit.INSTANCE;
            }
            case 2: {
                Function0 onConfirm2 = this.onConfirm;
                Function0 onCancel2 = this.onCancel;
                ChangelogUiKt.showMessageActions(title, subtitle, onConfirm2, onCancel2, composer, changed);
                return Unit.INSTANCE;
            }
        }
        Function0 onConfirm3 = this.onConfirm;
        Function0 onCancel3 = this.onCancel;
        ChangelogUiKt.ConfirmActionDialog(title, subtitle, onConfirm3, onCancel3, composer, changed);
        return Unit.INSTANCE;
    }
}
