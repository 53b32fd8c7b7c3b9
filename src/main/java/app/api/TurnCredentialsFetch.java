package app.api;

import a5.O5_2;

import J6.SuspendLambda;

import H6.Continuation;

import R6.Function2;

import D6.Unit;

import I6.CoroutineSingletons;

import app.coroutine.CoroutineScope;

import B1.r_2;

import r7.OkHttpClient;

/**
 * Coroutine body that asks /v1/turn for credentials and returns the parsed JSON reply. Nothing
 * inside suspends.
 */
public final class TurnCredentialsFetch extends SuspendLambda implements Function2 {
    public final ApiService service;

    public TurnCredentialsFetch(ApiService service, Continuation continuation) {
        super(2, continuation);
        this.service = service;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each invocation gets its own copy, carrying only the service reference.
        return new TurnCredentialsFetch(service, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TurnCredentialsFetch) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        O5_2.b(obj);
        // This call goes through the deviceLazy client, not the cryptoLazy one used for uploads.
        OkHttpClient client = (OkHttpClient) ApiService.deviceLazy.getValue();
        r_2 builder = ApiService.newAuthRequest("/v1/turn");
        builder.q();
        return ApiService.parseJson(service, client.b(builder.l()).f());
    }
}
