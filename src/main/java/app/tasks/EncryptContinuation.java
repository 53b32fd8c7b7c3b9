/*
 * Saved frame for AccountManager.syncPremiumStatus. It keeps a ChatDatabase, a payload, a text
 * value and an int label across suspensions, bound to one manager.
 */
package app.tasks;

import app.chat.model.ChatDatabase;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class EncryptContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public ChatDatabase database;
    public Object payload;
    public int state;
    public String text;
    public final AccountManager accountManager;

    public EncryptContinuation(AccountManager accountManager, Continuation<Object> continuation) {
        super(continuation);
        // Fixed at construction, so the resume calls syncPremiumStatus on the same manager.
        this.accountManager = accountManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells syncPremiumStatus to reuse this frame rather than start fresh.
        this.state |= Integer.MIN_VALUE;
        return this.accountManager.syncPremiumStatus(this);
    }
}
