package app.chat.ui;

import app.location.LocationPoint;

public final class LaunchCoroutineAction2 implements R6.a_2 {
    public final LocationPoint session;
    public final c7.y scope;
    public final R6.f_2 block;
    public final long timeout;
    public final H0.d0_2 state;

    public LaunchCoroutineAction2(LocationPoint locationPoint, h7.c_2 coroutineScope, R6.f_2 callbackFunction, long j, H0.d0_2 mutableState) {
        this.session = locationPoint;
        this.scope = coroutineScope;
        this.block = callbackFunction;
        this.timeout = j;
        this.state = mutableState;
    }

    @Override
    public final Object b() {
        LocationPoint locationPoint = this.session;
        // When session is null, no coroutine starts. Each call with a non-null session launches a
        // new SubmitCoroutine, with no deduplication.
        if (locationPoint != null) {
            app.coroutine.A_2.u(this.scope, null, null, new SubmitCoroutine(this.block, locationPoint, this.timeout, this.state, null), 3);
        }
        return D6.v_2.a;
    }
}
