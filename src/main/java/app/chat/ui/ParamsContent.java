package app.chat.ui;

import app.tasks.ReleaseInfo;

/**
 * Recomposition entry for two composables. kind 0, built with a ViewModifier, calls
 * ChatThemes.drawIcon. kind 1, built with a ReleaseInfo, calls UpdateScreens.versionTransition.
 */
public final class ParamsContent implements functions.Callback2 {
    public final Object info;
    public final int kind;
    public final int value;
    public final long changed;
    public final int flags;

    /**
     * The two constructors take the long and the object in opposite order.
     */
    public ParamsContent(long j, ui.ViewModifier modifier, int i, int i2) {
        this.kind = 0;
        this.changed = j;
        this.info = modifier;
        this.value = i;
        this.flags = i2;
    }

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
                runtime.UiComposer composer = (runtime.UiComposer) composerArg;
                ((Integer) changedArg).intValue();
                // The incoming changed value is ignored. value, with bit 0 set, goes on as the
                // update flags, and flags passes through unchanged.
                int updatedFlags = runtime.ComposeUtils.updateFlags(this.value | 1);
                ChatThemes.drawIcon(this.changed, (ui.ViewModifier) this.info, composer, updatedFlags, this.flags);
                return core.UnitValue.INSTANCE;
            default:
                runtime.UiComposer composer2 = (runtime.UiComposer) composerArg;
                ((Integer) changedArg).intValue();
                int updatedFlags2 = runtime.ComposeUtils.updateFlags(this.value | 1);
                UpdateScreens.versionTransition((ReleaseInfo) this.info, this.changed, composer2, updatedFlags2, this.flags);
                return core.UnitValue.INSTANCE;
        }
    }
}
