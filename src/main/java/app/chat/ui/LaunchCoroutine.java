/*
 * A suspend lambda that, when run, calls ChatMessageKt.startDownload once with the captured scope,
 * state, message and context, then completes. The body never suspends, so calling invoke runs the
 * download start straight away on the calling thread.
 */
package app.chat.ui;

import android.content.Context;
import androidx.compose.runtime.MutableState;
import app.chat.model.Message;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LaunchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CoroutineScope scope;
    public final MutableState state;
    public final Message repository;
    public final Context context;

    public LaunchCoroutine(CoroutineScope coroutineScope, MutableState mutableState, Message repository, Context context, Continuation continuation) {
        super(2, continuation);
        this.scope = coroutineScope;
        this.state = mutableState;
        this.repository = repository;
        this.context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the four captured values into a new instance bound to the given continuation, so
        // each start runs on its own instance.
        return new LaunchCoroutine(this.scope, this.state, this.repository, this.context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a new instance and runs its body at once. Whatever invokeSuspend returns is
        // dropped, and the caller always gets Unit.
        LaunchCoroutine launchCoroutine = (LaunchCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        launchCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The suspended marker is read here, but this body always returns Unit, so it finishes in
        // a single step.
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the coroutine is resumed with a failure result, before startDownload is
        // reached.
        ResultKt.throwOnFailure(obj);
        ChatMessageKt.startDownload(this.scope, this.state, this.repository, this.context);
        return Unit.INSTANCE;
    }
}
