package app.tasks;

import app.coroutine.internal.BaseContinuation;
import app.coroutine.internal.Continuation;
import app.concurrent.Mutex;

import java.util.Iterator;

import org.json.JSONException;

/**
 * Saved frame for onMessageReceived. Calling it again with only this object resumes the step.
 */
public final class BytesContinuation extends BaseContinuation {
    public Iterator iterator;
    public Mutex lock;
    public String key;
    public Object result;
    public Object value;
    public int state;
    public String text;
    public byte[] data;
    public final AccountManager accountManager;

    public BytesContinuation(AccountManager accountManager, Continuation<? super BytesContinuation> continuation) {
        super(continuation);
        this.accountManager = accountManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws JSONException {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // The three inputs are null. On a resume the callee has to take them from this frame's
        // fields.
        return this.accountManager.onMessageReceived(null, null, null, this);
    }
}
