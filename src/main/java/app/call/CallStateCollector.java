package app.call;

import a5.O5_2;

/**
 * Starts seven animation jobs in the collector's scope. flowY is passed to four of them.
 */
public final class CallStateCollector extends J6.i_2 implements R6.e_2 {
    public final i0.d_2 stateA;
    public final i0.v_2 stateB;
    public final i0.d_2 flowX;
    public final i0.v_2 flowY;
    public final i0.d_2 flowZ;
    public final i0.d_2 flowA0;
    public final i0.d_2 flowB0;
    public final i0.d_2 flowC0;
    public final i0.d_2 flowD0;
    public Object scope;

    public CallStateCollector(i0.d_2 dataSource1, i0.v_2 stateSource1, i0.d_2 dataSource2, i0.v_2 stateSource2, i0.d_2 dataSource3, i0.d_2 dataSource4, i0.d_2 dataSource5, i0.d_2 dataSource6, i0.d_2 dataSource7, H6.c_2 continuation) {
        super(2, continuation);
        this.stateA = dataSource1;
        this.stateB = stateSource1;
        this.flowX = dataSource2;
        this.flowY = stateSource2;
        this.flowZ = dataSource3;
        this.flowA0 = dataSource4;
        this.flowB0 = dataSource5;
        this.flowC0 = dataSource6;
        this.flowD0 = dataSource7;
    }

    @Override
    public final H6.c_2 create(Object obj, H6.c_2 continuation) {
        i0.d_2 dataSource1 = this.flowC0;
        i0.d_2 dataSource2 = this.flowD0;
        // A fresh copy with all nine sources. The scope passed in as obj is kept for
        // invokeSuspend.
        CallStateCollector verticalAlignment = new CallStateCollector(this.stateA, this.stateB, this.flowX, this.flowY, this.flowZ, this.flowA0, this.flowB0, dataSource1, dataSource2, continuation);
        verticalAlignment.scope = obj;
        return verticalAlignment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CallStateCollector) create((c7.y) obj, (H6.c_2) obj2)).invokeSuspend(
                D6.v_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // scope is set only by create, so invokeSuspend must run on an instance that create
        // returned.
        c7.y coroutineScope = (c7.y) this.scope;
        I6.a_2 verticalAlignment = I6.a_2.COROUTINE_SUSPENDED;
        O5_2.b(obj);
        // Each job goes to A_2.u with the same scope, and nothing here waits between the calls.
        app.coroutine.A_2.u(coroutineScope, null, null, new PulseAnimationJob(this.stateA, this.stateB, null), 3);
        app.coroutine.A_2.u(coroutineScope, null, null, new SlowPulseAnimationJob(this.flowX, this.flowY, null), 3);
        app.coroutine.A_2.u(coroutineScope, null, null, new DelayedPulseJob(this.flowZ, null), 3);
        app.coroutine.A_2.u(coroutineScope, null, null, new SlowFadePulseJob(this.flowA0, null), 3);
        app.coroutine.A_2.u(coroutineScope, null, null, new BounceAnimationJob(this.flowB0, this.flowY, null), 3);
        app.coroutine.A_2.u(coroutineScope, null, null, new DelayedScaleJob(this.flowC0, this.flowY, null), 3);
        // The result of the last call is returned, not unit.
        return app.coroutine.A_2.u(coroutineScope, null, null, new DelayedBounceJob(this.flowD0, this.flowY, null), 3);
    }
}
