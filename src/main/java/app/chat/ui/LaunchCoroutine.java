package app.chat.ui;

import android.content.Context;
import app.chat.model.Message;

/**
 * One run per created instance; create copies the four captured values and only swaps in the new
 * continuation.
 */
public final class LaunchCoroutine extends J6.i_2 implements R6.e_2 {
    public final c7.y scope;
    public final H0.d0_2 state;
    public final Message repository;
    public final Context context;

    public LaunchCoroutine(c7.y coroutineScope, H0.d0_2 mutableState, Message repository, Context context, H6.c_2 continuation) {
        super(2, continuation);
        this.scope = coroutineScope;
        this.state = mutableState;
        this.repository = repository;
        this.context = context;
    }

    @Override
    public final H6.c_2 create(Object obj, H6.c_2 continuation) {
        return new LaunchCoroutine(this.scope, this.state, this.repository, this.context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The body runs before invoke returns, and the unit value is returned regardless of what
        // invokeSuspend produces.
        LaunchCoroutine launchCoroutine = (LaunchCoroutine) create((c7.y) obj, (H6.c_2) obj2);
        D6.v_2 unit = D6.v_2.a;
        launchCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        I6.a_2 coroutineSingletons = I6.a_2.COROUTINE_SUSPENDED;
        a5.O5_2.b(obj);
        // No suspension point exists, so startDownload is called exactly once per run and the
        // suspended marker is never returned.
        ChatMessageKt.startDownload(this.scope, this.state, this.repository, this.context);
        return D6.v_2.a;
    }
}
