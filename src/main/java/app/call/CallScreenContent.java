package app.call;

public final class CallScreenContent implements R6.e_2 {
    public final g1.f_2 callSession;
    public final long startTime;
    public final T0.q_2 callConfig;
    public final int flags;


    public CallScreenContent(g1.f_2 imageVector, long j, T0.q_2 modifier, int i) {
        this.callSession = imageVector;
        this.startTime = j;
        this.callConfig = modifier;
        this.flags = i;
    }

    /**
     * Re-invokes IconCircle with the stored arguments. The incoming int is only unboxed, and flags
     * go on with the lowest bit forced on.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        H0.q_2 composer = (H0.q_2) obj;
        ((Integer) obj2).intValue();
        int i = H0.d_2.h0(this.flags | 1);
        g1.f_2 imageVector = this.callSession;
        long j = this.startTime;
        T0.q_2 modifier = this.callConfig;
        CallScreenKt.IconCircle(imageVector, j, modifier, composer, i);
        return
         D6.v_2.a;
    }
}
