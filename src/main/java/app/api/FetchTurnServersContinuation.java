/*
 * Carries the suspended state of ApiService.fetchTurnServers. result holds the value it is resumed
 * with, and invokeSuspend sets the sign bit of label, keeping its low bits, then re-enters
 * fetchTurnServers with this object.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class FetchTurnServersContinuation extends ContinuationImpl {
    public int label;
    public String savedValue;
    public Object result;
    public final ApiService service;

    public FetchTurnServersContinuation(ApiService service, Continuation completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.service.fetchTurnServers(this);
    }
}
