/*
 * Replays one of two ButtonComponents calls for the same label, choosing by the variant given at
 * construction and passing on the composer from invoke. The second invoke argument is unboxed but
 * not used, so a null there throws NullPointerException before either call runs.
 */
package app.chat.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The variant picks the target. 0 calls CallLinkDialog with value as a Function0; any other variant
 * calls LinkifiedText with value as a Modifier.
 */
public final class ProofOfWorkParams implements Function2 {
    public final int variant;
    public final String label;
    public final Object value;
    /**
     * This int is used as the changed-flag value: it gets bit 0 set and then goes through
     * updateChangedFlags. flags is passed on unchanged.
     */
    public final int modifier;
    public final int flags;
    /**
     * variant comes last in the constructor. The value's type must match the variant, because
     * invoke casts value to Function0 for 0 and to Modifier otherwise, and a mismatch throws
     * ClassCastException.
     */
    public ProofOfWorkParams(String label, Object value, int modifier, int flags, int variant) {
        this.variant = variant;
        this.label = label;
        this.value = value;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                String str = this.label;
                Function0 callback = (Function0) this.value;
                int i = this.modifier;
                int i2 = this.flags;
                ((Integer) obj2).intValue();
                Composer composer = (Composer) obj;
                // Bit 0 is set on modifier before updateChangedFlags; flags are passed through as given.
                ButtonComponents.CallLinkDialog(str, callback, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1), i2);
                return Unit.INSTANCE;
            }
            default: {
                String str2 = this.label;
                Object obj3 = this.value;
                int i3 = this.modifier;
                int i4 = this.flags;
                ((Integer) obj2).intValue();
                Composer composer2 = (Composer) obj;
                // For example, modifier 2 becomes 3 before updateChangedFlags.
                ButtonComponents.LinkifiedText(str2, (Modifier) obj3, composer2, RecomposeScopeImplKt.updateChangedFlags(i3 | 1), i4);
                return Unit.INSTANCE;
            }
        }
    }
}
