/*
 * Suspend predicate that answers whether a TaskState is a RunningState. create stores the argument
 * in state on a fresh instance, and invoke runs the body at once without suspending.
 */
package app.tasks;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;

public final class RunningStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object state;

    /**
     * The int is the lambda's arity passed to SuspendLambda; create always uses 2, for the state
     * and the continuation.
     */
    public RunningStateCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }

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
        // A null state gives false, since instanceof is false for null.
        return Boolean.valueOf(taskState instanceof RunningState);
    }
}
