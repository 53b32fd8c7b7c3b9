package app.chat.ui;

/**
 * Runs block at most once per launch, and only if isExpanded(flag) is true at that moment. Any
 * Throwable from block is caught and passed to a5.O5_2.a.
 */
public final class RunIfActiveCoroutine extends J6.i_2 implements R6.e_2 {

    public Object scope;

    public final H0.d0_2 flag;

    public final Y0.p_2 block;

    public RunIfActiveCoroutine(H0.d0_2 mutableState, Y0.p_2 block, H6.c_2 continuation) {
        super(2, continuation);
        this.flag = mutableState;
        this.block = block;
    }

    @Override
    public final H6.c_2 create(Object obj, H6.c_2 continuation) {
        RunIfActiveCoroutine coroutine = new RunIfActiveCoroutine(this.flag, this.block, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a fresh instance through create, so scope is set before invokeSuspend
        // reads it.
        return ((RunIfActiveCoroutine) create((c7.y) obj, (H6.c_2) obj2)).invokeSuspend(D6.v_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        c7.y coroutineScope = (c7.y) this.scope;
        I6.a_2 suspended = I6.a_2.COROUTINE_SUSPENDED;
        a5.O5_2.b(obj);
        if (ChangelogUiKt.isExpanded(this.flag)) {
            Y0.p_2 block = this.block;
            try {
                block.b();
            } catch (Throwable th) {
                a5.O5_2.a(th);
            }
        }
        return D6.v_2.a;
    }
}
