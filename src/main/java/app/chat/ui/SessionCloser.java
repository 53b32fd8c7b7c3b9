package app.chat.ui;

import androidx.camera.video.Recording;
import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SessionCloser extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CallControlState callState;
    public final MutableState capturerHolder;

    public SessionCloser(CallControlState callControlState, MutableState capturerHolder, Continuation continuation) {
        super(2, continuation);
        this.callState = callControlState;
        this.capturerHolder = capturerHolder;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SessionCloser(this.callState, this.capturerHolder, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        SessionCloser sessionCloser = (SessionCloser) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // Runs the body once with Unit and returns Unit, never the suspension marker; the body has
        // no suspension point.
        sessionCloser.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Any non-null activeState, true or false, triggers the close. With activeState null or no
        // capturer held, nothing happens.
        if (this.callState.activeState.getValue() != null) {
            Recording capturer = (Recording) this.capturerHolder.getValue();
            if (capturer != null) {
                capturer.close();
            }
        }
        return Unit.INSTANCE;
    }
}
