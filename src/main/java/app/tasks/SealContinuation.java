/*
 * Saved frame for AccountManager.syncAccountSettings. It keeps a ChatDatabase, a payload, a text
 * value and an int label across suspensions, bound to one manager.
 */
package app.tasks;

import app.chat.model.ChatDatabase;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SealContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public ChatDatabase database;
    public Object payload;
    public int state;
    public String text;
    public final AccountManager accountManager;

    public SealContinuation(AccountManager accountManager, Continuation<Object> continuation) {
        super(continuation);
        // Final and set once, so the resume reaches the same manager.
        this.accountManager = accountManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so syncAccountSettings reuses this frame.
        this.state |= Integer.MIN_VALUE;
        return this.accountManager.syncAccountSettings(this);
    }
}
