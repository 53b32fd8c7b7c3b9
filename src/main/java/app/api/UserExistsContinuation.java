package app.api;

import J6.ContinuationImpl;

import H6.Continuation;

public final class UserExistsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ApiService service;

    public UserExistsContinuation(ApiService service, Continuation completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws ApiException {
        this.result = obj;
        // The sign bit marks this continuation as in use, so userExists resumes from its saved
        // label.
        this.label |= Integer.MIN_VALUE;
        return this.service.userExists(null, this);
    }
}
