package app.call;

/**
 * Both values of kind make the same CallContent call. Only the lowest bit of flags is forced on
 * before it is passed.
 */
public final class CallControlsContent implements R6.e_2 {
    public final int kind;
    public final R6.a_2 onFlip;
    public final R6.c_2 onMute;
    public final R6.c_2 onHold;
    public final R6.a_2 onEnd;
    public final R6.a_2 onToggle;
    public final int flags;


    /**
     * Parameters map to fields by position, not by name: callback to onFlip, function1 to onMute,
     * holdFlag to onHold, onSpeakerToggle to onEnd, onFrontFlip to onToggle, muteFlag to flags,
     * and callType to kind.
     */
    public CallControlsContent(R6.a_2 callback, R6.c_2 function1, R6.c_2 holdFlag, R6.a_2 onSpeakerToggle, R6.a_2 onFrontFlip, int muteFlag, int callType) {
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
                H0.q_2 composer = (H0.q_2) obj;
                ((Integer) obj2).intValue();
                int i = H0.d_2.h0(this.flags | 1);
                R6.a_2 callback = this.onFlip;
                R6.c_2 function1 = this.onMute;
                R6.c_2 function12 = this.onHold;
                R6.a_2 callback2 = this.onEnd;
                R6.a_2 callback3 = this.onToggle;
                CallScreenKt.CallContent(callback, function1, function12, callback2, callback3, composer, i);
                return
                        D6.v_2.a;
            }
            default: {
                H0.q_2 composer2 = (H0.q_2) obj;
                ((Integer) obj2).intValue();
                int updatedChanged2 = H0.d_2.h0(this.flags | 1);
                R6.a_2 onFlip = this.onFlip;
                R6.c_2 onMute = this.onMute;
                R6.c_2 onHold = this.onHold;
                R6.a_2 onEnd = this.onEnd;
                R6.a_2 onToggle = this.onToggle;
                CallScreenKt.CallContent(onFlip, onMute, onHold, onEnd, onToggle, composer2, updatedChanged2);
                return
                        D6.v_2.a;
            }
        }
    }
}
