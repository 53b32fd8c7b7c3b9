/*
 * Runs one prepared OkHttp request inside a coroutine on the shared ApiService.httpClient and
 * returns its JSON-parsed reply. invoke builds a fresh copy through create and runs its
 * invokeSuspend at once.
 */
package app.api;

import kotlin.ResultKt;

import okhttp3.Request;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

public final class RemoteFetchContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Request request;

    public RemoteFetchContinuation(Request request, Continuation continuation) {
        super(2, continuation);
        this.request = request;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored, and each copy reuses the same Request object, so repeated
        // runs send identical requests.
        return new RemoteFetchContinuation(request, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RemoteFetchContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here before any call is made.
        ResultKt.throwOnFailure(obj);
        return ApiService.parseJson(ApiService.INSTANCE, ApiService.executeCall(ApiService.httpClient.newCall(request)));
    }
}
