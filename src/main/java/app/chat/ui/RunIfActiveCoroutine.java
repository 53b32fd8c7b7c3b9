/*
 * A suspend lambda that requests focus on a FocusRequester when a flag state allows it. create
 * copies the flag and requester into a new instance bound to the given scope, and invoke runs that
 * copy's invokeSuspend with Unit. There is no suspension point, so each run finishes in one call
 * and returns Unit.
 */
package app.chat.ui;

/**
 * Runs block at most once per launch, and only if readFlag(flag) is true at that moment. Any
 * Throwable from block is caught and passed to createFailure.
 */
public final class RunIfActiveCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    /**
     * Set by create to the coroutine scope; invokeSuspend casts it, but nothing else uses it.
     */
    public Object scope;

    public final androidx.compose.runtime.MutableState flag;

    public final androidx.compose.ui.focus.FocusRequester block;

    public RunIfActiveCoroutine(androidx.compose.runtime.MutableState mutableState, androidx.compose.ui.focus.FocusRequester block, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.flag = mutableState;
        this.block = block;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        RunIfActiveCoroutine coroutine = new RunIfActiveCoroutine(this.flag, this.block, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a new instance through create, so this instance's own scope field
        // stays as it was.
        return ((RunIfActiveCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in on resumption is rethrown here before the flag is read.
        kotlin.ResultKt.throwOnFailure(obj);
        if (LocationSharingKt.readFlag(this.flag)) {
            androidx.compose.ui.focus.FocusRequester block = this.block;
            try {
                block.requestFocus();
            } catch (Throwable th) {
                // The failure value from createFailure is discarded, so a throwing requestFocus
                // still ends with Unit and not an exception.
                kotlin.ResultKt.createFailure(th);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
