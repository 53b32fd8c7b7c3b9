/*
 * Carries the suspended state of ApiService.useCallLink. result keeps the resumed value, and
 * invokeSuspend sets the sign bit of label, keeping its low bits, then re-enters useCallLink with
 * null first and this object.
 */
package app.api;

import org.json.JSONException;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class UseCallLinkContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ApiService service;

    public UseCallLinkContinuation(ApiService service, Continuation completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.service.useCallLink(null, this);
    }
}
