package app.chat.ui;

/**
 * Coroutine body that runs the captured action once.
 */
public final class RunActionCoroutine extends J6.i_2 implements R6.e_2 {

    public final R6.a_2 action;

    public RunActionCoroutine(R6.a_2 callback, H6.c_2 continuation) {
        super(2, continuation);
        this.action = callback;
    }

    @Override
    public final H6.c_2 create(Object obj, H6.c_2 continuation) {
        // Each call builds a new instance bound to the given continuation, so separate launches
        // never share one.
        return new RunActionCoroutine(this.action, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a c7.y, or the cast throws before the action runs.
        return ((RunActionCoroutine) create((c7.y) obj, (H6.c_2) obj2)).invokeSuspend(D6.v_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        I6.a_2 COROUTINE_SUSPENDED = I6.a_2.COROUTINE_SUSPENDED;
        a5.O5_2.b(obj);
        // The action runs only after a5.O5_2.b(obj) returns. The body then returns unit and never
        // yields the suspension marker.
        this.action.b();
        return D6.v_2.a;
    }
}
