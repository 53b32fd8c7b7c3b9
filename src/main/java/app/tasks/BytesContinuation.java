/*
 * Keeps the locals of AccountManager.sendToUsers alive across suspensions: an iterator, a Mutex,
 * key and text strings, a byte array and a spare value, next to the delivered result.
 */
package app.tasks;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

/**
 * Saved frame for sendToUsers. Calling it again with only this object resumes the step.
 */
public final class BytesContinuation extends ContinuationImpl {
    public Iterator iterator;
    public Mutex lock;
    public String key;
    public Object result;
    public Object value;
    public int state;
    public String text;
    public byte[] data;
    /**
     * Bound at construction, so the resumed call runs on the same AccountManager that suspended.
     */
    public final AccountManager accountManager;

    public BytesContinuation(AccountManager accountManager, Continuation continuation) {
        super(continuation);
        this.accountManager = accountManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the frame as resuming, so sendToUsers reuses it and reads its fields
        // back.
        this.state |= Integer.MIN_VALUE;
        return this.accountManager.sendToUsers(null, null, null, this);
    }
}
