/*
 * Coroutine body with the same steps as ResolveUriCoroutine: it calls LockScreenKt.resolveUri on
 * the captured context and Uri, and returns the resolved value, or null when the call throws.
 * create keeps its value argument in scope on the new instance, and invoke returns invokeSuspend's
 * result directly to the caller.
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

public final class ResolveUriRetryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Filled in by create, not by the constructor, so it is null on an instance made directly and
     * never passed through create.
     */
    public Object scope;
    public final Context context;
    public final Uri uri;

    public ResolveUriRetryCoroutine(Context context, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ResolveUriRetryCoroutine resolveUriRetryCoroutine = new ResolveUriRetryCoroutine(this.context, this.uri, continuation);
        resolveUriRetryCoroutine.scope = value;
        return resolveUriRetryCoroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ResolveUriRetryCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Casting a null scope yields null without error; a value of another type throws
        // ClassCastException here.
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Context context = this.context;
        Uri uri = this.uri;
        Object resolved;
        try {
            // Wrapping every Throwable means the body itself never throws once the resumed result
            // has passed throwOnFailure.
            resolved = LockScreenKt.resolveUri(context, uri);
        } catch (Throwable error) {
            resolved = ResultKt.createFailure(error);
        }
        // A failed lookup yields null instead of rethrowing.
        return resolved instanceof Result.Failure ? null : resolved;
    }
}
