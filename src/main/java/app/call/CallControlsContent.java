/*
 * Holds five callbacks plus two ints and, when Compose invokes it with a Composer and an Integer,
 * calls CallScreenKt.CallContent with the five callbacks in field order, that Composer and the
 * stored flags with bit 0 set. The Integer is only unboxed. Both branches of the kind switch make
 * the same call, so kind does not change what is drawn.
 */
package app.call;

public final class CallControlsContent implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final kotlin.jvm.functions.Function0 onFlip;
    public final kotlin.jvm.functions.Function1 onMute;
    public final kotlin.jvm.functions.Function1 onHold;
    public final kotlin.jvm.functions.Function0 onEnd;
    public final kotlin.jvm.functions.Function0 onToggle;
    public final int flags;


    /**
     * Parameters land out of their written order: the sixth, muteFlag, becomes flags and the
     * seventh, callType, becomes kind. The first five go to onFlip, onMute, onHold, onEnd and
     * onToggle in turn.
     */
    public CallControlsContent(kotlin.jvm.functions.Function0 callback, kotlin.jvm.functions.Function1 function1, kotlin.jvm.functions.Function1 holdFlag, kotlin.jvm.functions.Function0 onSpeakerToggle, kotlin.jvm.functions.Function0 onFrontFlip, int muteFlag, int callType) {
        this.kind = callType;
        this.onFlip = callback;
        this.onMute = function1;
        this.onHold = holdFlag;
        this.onEnd = onSpeakerToggle;
        this.onToggle = onFrontFlip;
        this.flags = muteFlag;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                // For example, flags 6 becomes 7 before updateChangedFlags; flags that already
                // have bit 0 set pass unchanged.
                int i = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                kotlin.jvm.functions.Function0 callback = this.onFlip;
                kotlin.jvm.functions.Function1 function1 = this.onMute;
                kotlin.jvm.functions.Function1 function12 = this.onHold;
                kotlin.jvm.functions.Function0 callback2 = this.onEnd;
                kotlin.jvm.functions.Function0 callback3 = this.onToggle;
                CallScreenKt.CallContent(callback, function1, function12, callback2, callback3, composer, i);
                return
                        kotlin.Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int updatedChanged2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                kotlin.jvm.functions.Function0 onFlip = this.onFlip;
                kotlin.jvm.functions.Function1 onMute = this.onMute;
                kotlin.jvm.functions.Function1 onHold = this.onHold;
                kotlin.jvm.functions.Function0 onEnd = this.onEnd;
                kotlin.jvm.functions.Function0 onToggle = this.onToggle;
                CallScreenKt.CallContent(onFlip, onMute, onHold, onEnd, onToggle, composer2, updatedChanged2);
                return
                        kotlin.Unit.INSTANCE;
            }
        }
    }
}
