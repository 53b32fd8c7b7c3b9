/*
 * One-shot coroutine that asks for location permissions through an activity-result launcher,
 * unless a flag read from the given MutableState is already set. It finishes without suspending.
 * invoke creates a new instance bound to the caller's continuation and runs its body immediately.
 */
package app.chat.ui;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.MutableState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

public final class RequestLocationPermissionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
public final ActivityResultLauncher launcher;
public final MutableState state;

public RequestLocationPermissionCoroutine(ActivityResultLauncher launcher, MutableState state, Continuation continuation) {
super(2, continuation);
this.launcher = launcher;
this.state = state;
}

@Override
    public final Object invokeSuspend(Object result) {
CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
ResultKt.throwOnFailure(result);
// LocationSharingKt.readFlag decides from the state whether to skip. When it returns true, nothing
// is launched and the coroutine just returns Unit.
if (!LocationSharingKt.readFlag(this.state)) {
// Fine and coarse location are requested together in a single launch call.
this.launcher.launch(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
}
return Unit.INSTANCE;
}

@Override
    public final Continuation create(Object value, Continuation continuation) {
RequestLocationPermissionCoroutine requestLocationPermissionCoroutine = new RequestLocationPermissionCoroutine(this.launcher, this.state, continuation);
return requestLocationPermissionCoroutine;
}

@Override
    public final Object invoke(Object scope, Object continuation) {
return ((RequestLocationPermissionCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
}
}
