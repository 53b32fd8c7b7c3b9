/*
 * Coroutine body that resolves the captured Uri with LockScreenKt.resolveUri and returns its
 * result, or null when that call throws. create stores its value argument as scope on the new
 * instance, and invoke passes invokeSuspend's result through so the caller sees the resolved
 * value.
 */
package app.lock;

import kotlin.ResultKt;

import android.content.Context;

import android.net.Uri;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Result;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class ResolveUriCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create from its value argument and cast back to CoroutineScope at the start of the
     * body.
     */
    public Object scope;
    public final Context context;
    public final Uri uri;

    public ResolveUriCoroutine(Context context, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ResolveUriCoroutine resolveUriCoroutine = new ResolveUriCoroutine(this.context, this.uri, continuation);
        resolveUriCoroutine.scope = value;
        return resolveUriCoroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ResolveUriCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // This cast throws ClassCastException if create received something other than a
        // CoroutineScope; the variable is not used afterwards.
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Context context = this.context;
        Uri uri = this.uri;
        Object resolved;
        try {
            // Any Throwable from resolveUri, errors included, is caught and wrapped as a Result
            // failure.
            resolved = LockScreenKt.resolveUri(context, uri);
        } catch (Throwable error) {
            resolved = ResultKt.createFailure(error);
        }
        // A failed lookup yields null instead of rethrowing.
        return resolved instanceof Result.Failure ? null : resolved;
    }
}
