/*
 * Re-invokes one of four screen-level composables with the arguments captured at construction,
 * choosing the target by caseIndex. Case 0 calls CallAuthScreensKt.SendDialog, case 1
 * GlassDialogsKt.systemBarInsetsDialog, case 2 ChangelogUiKt.frame, and any other value
 * LocationSharingKt.ShareLocationSheet. Each branch unboxes the incoming int only as a type check
 * and passes the stored changed value, with bit 0 set, through updateChangedFlags.
 */
package app.chat.ui;

public final class ModifierApplierLambda implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 content;
    public final kotlin.jvm.functions.Function3 modifier;
    /**
     * Flags of the original call, reused on every invocation rather than taken from the second
     * invoke argument.
     */
    public final int changed;
    public final int caseIndex;

    public ModifierApplierLambda(kotlin.jvm.functions.Function0 callback, kotlin.jvm.functions.Function3 modifier, int changed, int i) {
        this.caseIndex = i;
        this.content = callback;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        androidx.compose.runtime.Composer composer;
        kotlin.jvm.functions.Function3 modifier;
        switch (this.caseIndex) {
            case 0:
                composer = (androidx.compose.runtime.Composer) arg1;
                ((Integer) arg2).intValue();
                // With changed 4, for example, 4 | 1 gives 5 before updateChangedFlags; a value
                // that already has bit 0 set is left as it is by the OR.
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CallAuthScreensKt.SendDialog(this.content, this.modifier,
                        composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            case 1:
                composer = (androidx.compose.runtime.Composer) arg1;
                ((Integer) arg2).intValue();
                int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                modifier = this.modifier;
                // Cases 1 and 2 cast modifier to a one- and a no-argument composable lambda, so any other implementation throws
                // ClassCastException there. Cases 0 and default pass it uncast.
                GlassDialogsKt.systemBarInsetsDialog(this.content, (kotlin.jvm.functions.Function3) modifier, composer, updateChangedFlags2);
                return kotlin.Unit.INSTANCE;
            case 2:
                composer = (androidx.compose.runtime.Composer) arg1;
                ((Integer) arg2).intValue();
                int updateChangedFlags3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                modifier = this.modifier;
                ChangelogUiKt.frame(this.content, (kotlin.jvm.functions.Function2) modifier, composer, updateChangedFlags3);
                return kotlin.Unit.INSTANCE;
            // Any caseIndex other than 0, 1 and 2 lands here, including negative values.
            default:
                composer = (androidx.compose.runtime.Composer) arg1;
                ((Integer) arg2).intValue();
                int updateChangedFlags4 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                LocationSharingKt.ShareLocationSheet(this.content, this.modifier,
                        composer, updateChangedFlags4);
                return kotlin.Unit.INSTANCE;
        }
    }
}
