/*
 * Composable lambda that serves two restartable calls, chosen by the kind each constructor sets.
 * Kind 0 redraws an icon from a long value and a Modifier. Kind 1 redraws a version transition
 * from a ReleaseInfo and a long value. info is typed Object because it holds either the Modifier
 * or the ReleaseInfo. In both kinds, value feeds the changed mask and flags is passed through as
 * the last argument.
 */
package app.chat.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.compose.ComposeCalls;
import app.tasks.ReleaseInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ParamsContent implements Function2 {
    public final Object info;
    public final int kind;
    public final int value;
    public final long changed;
    public final int flags;

    /**
     * Kind 0 constructor: the Modifier is kept in info.
     */
    public ParamsContent(long j, Modifier modifier, int i, int i2) {
        this.kind = 0;
        this.changed = j;
        this.info = modifier;
        this.value = i;
        this.flags = i2;
    }

    /**
     * Kind 1 constructor: the ReleaseInfo is kept in info.
     */
    public ParamsContent(ReleaseInfo releaseInfo, long j, int i, int i2) {
        this.kind = 1;
        this.info = releaseInfo;
        this.changed = j;
        this.value = i;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // The stored mask gets its lowest bit set before updateChangedFlags; the incoming
                // changed argument is not used.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.value | 1);
                ComposeCalls.drawIcon(this.changed, (Modifier) this.info, composer, updatedFlags, this.flags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updatedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.value | 1);
                // Same flag handling as kind 0, with info cast back to ReleaseInfo.
                ComposeCalls.versionTransition((ReleaseInfo) this.info, this.changed, composer2, updatedFlags2, this.flags);
                return Unit.INSTANCE;
        }
    }
}
