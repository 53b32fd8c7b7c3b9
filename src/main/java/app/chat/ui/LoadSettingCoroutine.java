/*
 * Runs a coroutine body that calls CloudBackup.createBackup with the captured Context and the
 * current string in valueState. Unlike the other coroutines here, invoke returns the body's
 * result, which is whatever createBackup returns.
 */
package app.chat.ui;

import android.content.Context;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import app.tasks.CloudBackup;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;

public final class LoadSettingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Context context;
    /**
     * Read when the body runs, not at construction, so it uses the latest value stored in the
     * state.
     */
    public final MutableState valueState;

    public LoadSettingCoroutine(Context context, MutableState mutableValue, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.valueState = mutableValue;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the captured context and state into a new instance bound to the given
        // continuation; the first argument is not used.
        return new LoadSettingCoroutine(this.context, this.valueState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadSettingCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume rethrows here, before any backup is attempted.
        ResultKt.throwOnFailure(obj);
        CloudBackup cloudBackup = CloudBackup.INSTANCE;
        String value = (String) this.valueState.getValue();
        return cloudBackup.createBackup(this.context, value);
    }
}
