package app.lock;

import androidx.fragment.app.K_2;

import android.content.Context;

import d.i_2;

import H0.d0_2;

import R6.a_2;

import D6.v_2;

/**
 * Callback that forwards to LockScreenKt.onUnlockMethodSelected with the captured activity,
 * context, launchers, owner and states. Kind chooses only the method string passed last.
 */
public final class LockMethodAction implements a_2 {
    public final int kind;
    public final K_2 activity;
    public final Context context;
    public final i_2 launcherA;
    public final PinLock owner;
    public final i_2 launcherB;
    public final d0_2 stateA;
    public final d0_2 stateB;
    public final d0_2 stateC;
    public final d0_2 stateD;

    public LockMethodAction(K_2 activity, Context context, i_2 launcherA, PinLock pinLock, i_2 launcherB, d0_2 stateA, d0_2 stateB, d0_2 stateC, d0_2 stateD, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.context = context;
        this.launcherA = launcherA;
        this.owner = pinLock;
        this.launcherB = launcherB;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
        this.stateD = stateD;
    }

    @Override
    public final Object b() {
        switch (this.kind) {
            // Kind 0 passes null rather than a method name.
            case 0:
                LockScreenKt.onUnlockMethodSelected(this.activity, this.context, this.launcherA, this.owner, this.launcherB, this.stateA, this.stateB, this.stateC, this.stateD, null);
                return v_2.a;
            case 1:
                LockScreenKt.onUnlockMethodSelected(this.activity, this.context, this.launcherA, this.owner, this.launcherB, this.stateA, this.stateB, this.stateC, this.stateD, "pin");
                return v_2.a;
            case 2:
                LockScreenKt.onUnlockMethodSelected(this.activity, this.context, this.launcherA, this.owner, this.launcherB, this.stateA, this.stateB, this.stateC, this.stateD, "bio");
                return v_2.a;
            case 3:
                LockScreenKt.onUnlockMethodSelected(this.activity, this.context, this.launcherA, this.owner, this.launcherB, this.stateA, this.stateB, this.stateC, this.stateD, "voice");
                return v_2.a;
            case 4:
                LockScreenKt.onUnlockMethodSelected(this.activity, this.context, this.launcherA, this.owner, this.launcherB, this.stateA, this.stateB, this.stateC, this.stateD, "file");
                return v_2.a;
            // Any kind outside 0 to 4, negative ones included, falls back to "voice", the same as
            // kind 3. A new kind without its own case therefore selects voice.
            default:
                LockScreenKt.onUnlockMethodSelected(this.activity, this.context, this.launcherA, this.owner, this.launcherB, this.stateA, this.stateB, this.stateC, this.stateD, "voice");
                return v_2.a;
        }
    }
}
