package app.tasks;

import app.continuation.Continuation;
import app.coroutinebase.SuspendLambda;
import app.functions.Function2;
import app.intrinsics.CoroutineSingletons;
import app.result.ResultKt;
import app.unit.Unit;

/**
 * Predicate over a task state: true only when the state is a RunningState.
 */
public final class RunningStateCoroutine extends SuspendLambda implements Function2 {
    public Object state;

    public RunningStateCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    /**
     * Always builds an arity-2 instance and stores the argument in state, which invokeSuspend then
     * reads.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        RunningStateCoroutine runningStateCoroutine = new RunningStateCoroutine(2, continuation);
        runningStateCoroutine.state = obj;
        return runningStateCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((RunningStateCoroutine) create((TaskState) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        TaskState taskState = (TaskState) state;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return Boolean.valueOf(taskState instanceof RunningState);
    }
}
