/*
 * Runs a coroutine body that calls LockScreenKt.hasRecordPermission with the captured context and
 * then finishes with Unit, without ever suspending. create copies the captured context and key
 * name into a fresh instance, and invoke runs that instance's body at once.
 */
package app.lock;

import kotlin.ResultKt;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class ClearLockCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String keyName;
    public final Context context;

    public ClearLockCoroutine(Continuation continuation, Context context, String keyName) {
        super(2, continuation);
        this.keyName = keyName;
        this.context = context;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        String keyName = this.keyName;
        // create ignores its value argument and binds only the captured fields to the given
        // continuation.
        return new ClearLockCoroutine(continuation, this.context, keyName);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ClearLockCoroutine clearLockCoroutine = (ClearLockCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The body's return value is dropped, so invoke always reports Unit.
        clearLockCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result carries a failure, before any work is done.
        ResultKt.throwOnFailure(result);
        // The result of the permission check is neither stored nor returned.
        LockScreenKt.hasRecordPermission(this.context);
        return Unit.INSTANCE;
    }
}
