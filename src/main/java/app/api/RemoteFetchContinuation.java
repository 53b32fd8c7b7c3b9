package app.api;

import a5.O5_2;

import t.Request;

import J6.SuspendLambda;

import H6.Continuation;

import R6.Function2;

import D6.Unit;

import I6.CoroutineSingletons;

import app.coroutine.CoroutineScope;

/**
 * Coroutine body that runs one prebuilt request and returns its parsed JSON. Each instance carries
 * only the request.
 */
public final class RemoteFetchContinuation extends SuspendLambda implements Function2 {
    public final Request request;

    public RemoteFetchContinuation(Request request, Continuation continuation) {
        super(2, continuation);
        this.request = request;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RemoteFetchContinuation(request, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A fresh copy is made per invocation so the running body never shares state with the
        // template instance.
        return ((RemoteFetchContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        O5_2.b(obj);
        // Nothing here suspends, so the parsed result returns straight to the caller.
        return ApiService.parseJson(ApiService.instance, ApiService.httpClient.b(request).f());
    }
}
