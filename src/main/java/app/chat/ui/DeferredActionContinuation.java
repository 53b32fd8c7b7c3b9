package app.chat.ui;

/**
 * Runs action.b() exactly once per invocation. The body contains no suspension point.
 */
public final class DeferredActionContinuation extends J6.i_2 implements R6.e_2 {
    public final R6.a_2 action;

    public DeferredActionContinuation(R6.a_2 callback, H6.c_2 continuation) {
        super(2, continuation);
        this.action = callback;
    }

    @Override
    public final H6.c_2 create(Object obj, H6.c_2 continuation) {
        return new DeferredActionContinuation(this.action, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance through create, so repeated invocations never share
        // state.
        return ((DeferredActionContinuation) create((c7.y) obj, (H6.c_2) obj2)).invokeSuspend(D6.v_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        I6.a_2 coroutineSingletons = I6.a_2.COROUTINE_SUSPENDED;
        a5.O5_2.b(obj);
        this.action.b();
        return D6.v_2.a;
    }
}
