/*
 * Coroutine body that queries ChatDatabase.recentMessages with 500 and the string captured at
 * construction, then returns that call's result. Nothing in the body suspends.
 */
package app.chat.ui;

import app.chat.model.ChatDatabase;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;

public final class DelayedRequestCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
public final ChatDatabase repository;
public final String value;

public DelayedRequestCoroutine(ChatDatabase repository, String value, Continuation continuation) {
super(2, continuation);
this.repository = repository;
this.value = value;
}

@Override
    public final Object invokeSuspend(Object result) {
CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
// Rethrows if the coroutine was resumed with a failure, before any query runs.
ResultKt.throwOnFailure(result);
// The literal 500 is the first argument and the captured string is the second. The return value of
// recentMessages becomes the coroutine's result.
return this.repository.recentMessages(500, this.value);
}

@Override
    public final Continuation create(Object value, Continuation continuation) {
DelayedRequestCoroutine delayedRequestCoroutine = new DelayedRequestCoroutine(this.repository, this.value, continuation);
return delayedRequestCoroutine;
}

@Override
    public final Object invoke(Object scope, Object continuation) {
// Each invoke builds a fresh instance bound to the given continuation and runs its body at once
// with Unit. No state is shared between runs.
return ((DelayedRequestCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
}
}
