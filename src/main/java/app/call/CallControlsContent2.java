/*
 * Holds every argument of one CallScreenKt2.CallContent call so the composition can run it again
 * later with a new Composer. invoke passes the captured callbacks, the sharing flag and the flag
 * words straight through. The four switch branches are identical, so the index chosen at
 * construction does not change what gets drawn. Before the call, the first change-flag word gets
 * its low bit set and is normalised, the second word is only normalised, and defaults is passed
 * unchanged.
 */
package app.call;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CallControlsContent2 implements Function2 {
    public final Function1 onMute;
    public final Function1 onCamera;
    public final Function1 onShare;
    public final boolean isSharing;
    public final Function0 callback;
    public final Function0 finishCallback;
    public final Function0 updatePipCallback;
    public final Function1 userAction0;
    public final Function1 userAction1;
    public final Function0 minimiseCallback;
    public final Function1 onChat;
    /**
     * changed and changed1 are the two change-flag words for CallContent's parameters. defaults is
     * forwarded untouched as CallContent's last argument.
     */
    public final int changed;
    public final int changed1;
    public final int defaults;
    /**
     * Only selects a switch branch. Every branch, including default, makes the same CallContent
     * call.
     */
    public final int index;

    public CallControlsContent2(Function1 function1, Function1 function12, Function1 function13, boolean isSharing, Function0 callback, Function0 callback2, Function0 callback3, Function1 function14, Function1 function15, Function0 callback4, Function1 function16, int i, int i2, int i3, int i4) {
        this.index = i4;
        this.onMute = function1;
        this.onCamera = function12;
        this.onShare = function13;
        this.isSharing = isSharing;
        this.callback = callback;
        this.finishCallback = callback2;
        this.updatePipCallback = callback3;
        this.userAction0 = function14;
        this.userAction1 = function15;
        this.minimiseCallback = callback4;
        this.onChat = function16;
        this.changed = i;
        this.changed1 = i2;
        this.defaults = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                // OR-ing 1 sets the low bit of the first word before updateChangedFlags runs. For
                // example, a changed of 0 goes in as 1 and a changed of 6 goes in as 7.
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // The second word gets no extra bit. Only the first word carries the forced low
                // bit.
                int updatedChanged2 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
                CallScreenKt2.CallContent(this.onMute, this.onCamera, this.onShare, this.isSharing, this.callback, this.finishCallback, this.updatePipCallback, this.userAction0, this.userAction1, this.minimiseCallback, this.onChat, (Composer) obj, updatedChanged, updatedChanged2, this.defaults);
                return Unit.INSTANCE;
            case 1:
                int updatedChanged3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int updatedChanged4 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
                CallScreenKt2.CallContent(this.onMute, this.onCamera, this.onShare, this.isSharing, this.callback, this.finishCallback, this.updatePipCallback, this.userAction0, this.userAction1, this.minimiseCallback, this.onChat, (Composer) obj, updatedChanged3, updatedChanged4, this.defaults);
                return Unit.INSTANCE;
            case 2:
                int updatedChanged5 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int updatedChanged6 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
                CallScreenKt2.CallContent(this.onMute, this.onCamera, this.onShare, this.isSharing, this.callback, this.finishCallback, this.updatePipCallback, this.userAction0, this.userAction1, this.minimiseCallback, this.onChat, (Composer) obj, updatedChanged5, updatedChanged6, this.defaults);
                return Unit.INSTANCE;
            default:
                int updatedChanged7 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int updatedChanged8 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
                CallScreenKt2.CallContent(this.onMute, this.onCamera, this.onShare, this.isSharing, this.callback, this.finishCallback, this.updatePipCallback, this.userAction0, this.userAction1, this.minimiseCallback, this.onChat, (Composer) obj, updatedChanged7, updatedChanged8, this.defaults);
                return Unit.INSTANCE;
        }
    }
}
