/*
 * Re-invokes one of two composables with five captured arguments held as plain Objects and cast to
 * the target's parameter types at call time. Case 0 calls ChangelogUiKt.showPinSetting and every
 * other caseIndex LocationSharingKt.RadarBlips. Both receive changed with bit 0 forced on through
 * updateChangedFlags, and changedFlags as stored.
 */
package app.chat.ui;

import java.util.List;
import app.location.LocationPoint;

public final class MultiArgComposable implements kotlin.jvm.functions.Function2 {
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final Object fifthArg;
    public final int changed;
    public final int changedFlags;
    public final int caseIndex;

    /**
     * The names onDismiss and onSave fit only case 0, where those slots are cast to Function0. The
     * default branch casts the same slots to Long and Modifier.
     */
    public MultiArgComposable(Object firstArg, Object secondArg, Object thirdArg, Object onDismiss, 
               Object onSave, int changed, int changedFlags, int i) {
        this.caseIndex = i;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = onDismiss;
        this.fifthArg = onSave;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (this.caseIndex) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg1;
                ((Integer) arg2).intValue();
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ChangelogUiKt.showPinSetting((String) this.firstArg, (String) this.secondArg, (kotlin.jvm.functions.Function1) this.thirdArg, 
                          (kotlin.jvm.functions.Function0) this.fourthArg,
                          (kotlin.jvm.functions.Function0) this.fifthArg, composer, flags, this.changedFlags);
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) arg1;
                ((Integer) arg2).intValue();
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int flags2 = this.changedFlags;
                // A wrong type in any slot fails here with ClassCastException rather than at
                // construction, while a null passes each cast.
                Long fourthLong = (Long) this.fourthArg;
                LocationSharingKt.RadarBlips((List) this.firstArg, 
                            (LocationPoint) this.secondArg, (Float) this.thirdArg, fourthLong,
                          (androidx.compose.ui.Modifier) this.fifthArg, composer2, updateChangedFlags, flags2);
                return kotlin.Unit.INSTANCE;
        }
    }
}
