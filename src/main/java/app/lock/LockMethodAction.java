/*
 * Forwards an unlock-method choice to LockScreenKt.onUnlockMethodSelected, passing the same
 * activity, context, two result launchers, PinLock and four state holders on every call and
 * varying only the method string. kind picks that string: 0 passes null, 1 "pin", 2 "bio", 3
 * "voice", 4 "file", and any other value falls back to "voice", so kind 3 and, say, kind 7 behave
 * alike.
 */
package app.lock;

import androidx.fragment.app.FragmentActivity;

import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class LockMethodAction implements Function0 {
    public final int kind;
    public final FragmentActivity activity;
    public final Context context;
    /**
     * launcherA and launcherB are passed positionally around the PinLock argument; swapping them
     * changes which launcher fills each of the callee's slots.
     */
    public final ActivityResultLauncher launcherA;
    public final PinLock owner;
    public final ActivityResultLauncher launcherB;
    /**
     * The four state holders are forwarded in order stateA to stateD and must line up with the
     * callee's parameters.
     */
    public final MutableState stateA;
    public final MutableState stateB;
    public final MutableState stateC;
    public final MutableState stateD;

    public LockMethodAction(FragmentActivity activity, Context context, ActivityResultLauncher launcherA, PinLock pinLock, ActivityResultLauncher launcherB, MutableState stateA, MutableState stateB, MutableState stateC, MutableState stateD, int kind) {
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
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kind 0 hands the callee a null method name rather than one of the strings.
                LockScreenKt.onUnlockMethodSelected(this.activity, this.context, this.launcherA, this.owner, this.launcherB, this.stateA, this.stateB, this.stateC, this.stateD, null);
                return Unit.INSTANCE;
            case 1:
                LockScreenKt.onUnlockMethodSelected(this.activity, this.context, this.launcherA, this.owner, this.launcherB, this.stateA, this.stateB, this.stateC, this.stateD, "pin");
                return Unit.INSTANCE;
            case 2:
                LockScreenKt.onUnlockMethodSelected(this.activity, this.context, this.launcherA, this.owner, this.launcherB, this.stateA, this.stateB, this.stateC, this.stateD, "bio");
                return Unit.INSTANCE;
            case 3:
                LockScreenKt.onUnlockMethodSelected(this.activity, this.context, this.launcherA, this.owner, this.launcherB, this.stateA, this.stateB, this.stateC, this.stateD, "voice");
                return Unit.INSTANCE;
            case 4:
                LockScreenKt.onUnlockMethodSelected(this.activity, this.context, this.launcherA, this.owner, this.launcherB, this.stateA, this.stateB, this.stateC, this.stateD, "file");
                return Unit.INSTANCE;
            default:
                // Values outside 0 to 4 reuse the voice method instead of failing.
                LockScreenKt.onUnlockMethodSelected(this.activity, this.context, this.launcherA, this.owner, this.launcherB, this.stateA, this.stateB, this.stateC, this.stateD, "voice");
                return Unit.INSTANCE;
        }
    }
}
