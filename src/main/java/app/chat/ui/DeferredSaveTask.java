/*
 * Runs a one-shot coroutine that, unless $skipCommit is true, passes the captured label and three
 * MutableStates to ChangelogUiKt.decodeQrPayload with false as the last argument. create copies
 * all five captured values into a fresh instance bound to the new continuation. invoke builds that
 * instance and runs its body at once with Unit. The body has no suspension point, so it finishes
 * inside that single call.
 */
package app.chat.ui;

/** Coroutine body that commits the given states unless committing is skipped. */
public final class DeferredSaveTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean $skipCommit;
    public final String label;
    public final androidx.compose.runtime.MutableState state;
    public final androidx.compose.runtime.MutableState inputState;
    public final androidx.compose.runtime.MutableState outputState;

    public DeferredSaveTask(boolean z, String str, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, androidx.compose.runtime.MutableState mutableState3, kotlin.coroutines.Continuation continuation) {
        // Arity 2 matches the two-argument invoke of Function2.
        super(2, continuation);
        this.$skipCommit = z;
        this.label = str;
        this.state = mutableState;
        this.inputState = mutableState2;
        this.outputState = mutableState3;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        androidx.compose.runtime.MutableState mutableState = this.inputState;
        androidx.compose.runtime.MutableState mutableState2 = this.outputState;
        // The scope argument is ignored; only the continuation differs from this instance.
        return new DeferredSaveTask(this.$skipCommit, this.label, this.state, mutableState, mutableState2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope. The body runs straight through with unit and always
        // returns unit.
        DeferredSaveTask task = (DeferredSaveTask) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if obj is a failed Result; the Unit passed from invoke goes straight through.
        kotlin.ResultKt.throwOnFailure(obj);
        if (!this.$skipCommit) {
            ChangelogUiKt.decodeQrPayload(this.label, this.state, this.inputState, this.outputState, false);
        }
        return kotlin.Unit.INSTANCE;
    }
}
