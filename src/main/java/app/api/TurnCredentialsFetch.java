/*
 * Fetches TURN credentials from the server in a coroutine. invokeSuspend sends an authenticated
 * GET to /v1/turn over the client in ApiService.deviceLazy, then hands the reply to parseJson with
 * the stored service as receiver. invoke makes a fresh copy via create and runs it immediately.
 */
package app.api;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class TurnCredentialsFetch extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ApiService service;

    public TurnCredentialsFetch(ApiService service, Continuation continuation) {
        super(2, continuation);
        this.service = service;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored, and only the service reference carries over into the new
        // copy.
        return new TurnCredentialsFetch(service, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TurnCredentialsFetch) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, before the client is touched.
        ResultKt.throwOnFailure(obj);
        // By Kotlin's Lazy contract, getValue creates the client on first access and returns that
        // same instance afterwards.
        OkHttpClient client = (OkHttpClient) ApiService.deviceLazy.getValue();
        Request.Builder builder = ApiService.newAuthRequest("/v1/turn");
        builder.get();
        return ApiService.parseJson(service, ApiService.executeCall(client.newCall(builder.build())));
    }
}
