/*
 * Coroutine body that requests focus on a FocusRequester when a flag read from a MutableState is
 * set, and does nothing otherwise. create copies the two captured references into a fresh instance
 * bound to the given scope. invoke builds that instance and runs its body once. invokeSuspend
 * never suspends, so the work finishes inside the call.
 */
package app.chat.ui;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.Unit;

public final class ConditionalRunner extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public Object L$0;
    public final androidx.compose.ui.focus.FocusRequester onDone;
    public final androidx.compose.runtime.MutableState flag;

    public ConditionalRunner(androidx.compose.runtime.MutableState mutableState, androidx.compose.ui.focus.FocusRequester target, Continuation continuation) {
        super(2, continuation);
        this.flag = mutableState;
        this.onDone = target;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        ConditionalRunner conditionalRunner = new ConditionalRunner(this.flag, this.onDone, continuation);
        // The scope is kept on the new instance only; the body itself never reads it.
        conditionalRunner.L$0 = scope;
        return conditionalRunner;
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        // invoke returns Unit instead of the body's result, which is always Unit here anyway.
        ConditionalRunner conditionalRunner = (ConditionalRunner) create((CoroutineScope) scopeArg, (Continuation) continuationArg);
        Unit unit = Unit.INSTANCE;
        conditionalRunner.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // readFlag decides whether focus is requested; when it returns false the coroutine ends at
        // once.
        if (LocationSharingKt.readFlag(this.flag)) {
            androidx.compose.ui.focus.FocusRequester target = this.onDone;
            try {
                target.requestFocus();
            } catch (Throwable th) {
                // Any Throwable from requestFocus is wrapped and dropped, so a failed focus
                // request ends the coroutine normally instead of propagating.
                kotlin.ResultKt.createFailure(th);
            }
        }
        return Unit.INSTANCE;
    }
}
