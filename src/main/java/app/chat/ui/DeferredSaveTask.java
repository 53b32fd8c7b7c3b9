package app.chat.ui;

/** Coroutine body that commits the given states unless committing is skipped. */
public final class DeferredSaveTask extends J6.i_2 implements R6.e_2 {
    public final boolean $skipCommit;
    public final String label;
    public final H0.d0_2 state;
    public final H0.d0_2 inputState;
    public final H0.d0_2 outputState;

    public DeferredSaveTask(boolean z, String str, H0.d0_2 mutableState, H0.d0_2 mutableState2, H0.d0_2 mutableState3, H6.c_2 continuation) {
        super(2, continuation);
        this.$skipCommit = z;
        this.label = str;
        this.state = mutableState;
        this.inputState = mutableState2;
        this.outputState = mutableState3;
    }

    @Override
    public final H6.c_2 create(Object obj, H6.c_2 continuation) {
        // Each run gets a fresh task that carries the same captured flag, label and states.
        H0.d0_2 mutableState = this.inputState;
        H0.d0_2 mutableState2 = this.outputState;
        return new DeferredSaveTask(this.$skipCommit, this.label, this.state, mutableState, mutableState2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a c7.y. The body runs straight through with unit and always
        // returns unit.
        DeferredSaveTask task = (DeferredSaveTask) create((c7.y) obj, (H6.c_2) obj2);
        D6.v_2 unit = D6.v_2.a;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a5.O5_2.b(obj);
        // When $skipCommit is true, this run changes no state at all.
        if (!this.$skipCommit) {
            // The trailing false is passed on every commit from this task.
            ChangelogUiKt.decodeQrPayload(this.label, this.state, this.inputState, this.outputState, false);
        }
        return D6.v_2.a;
    }
}
