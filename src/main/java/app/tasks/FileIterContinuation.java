/*
 * Continuation frame for AccountManager.saveProfile that keeps an iterator and a state label
 * across a suspension.
 */
package app.tasks;

import java.io.FileNotFoundException;
import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FileIterContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Iterator iterator;
    public final AccountManager repository;

    public FileIterContinuation(AccountManager accountManager, Continuation continuation) {
        super(continuation);
        this.repository = accountManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Saves the resumed value, sets label's sign bit to mark a resumption, and re-enters
        // saveProfile with this frame.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.saveProfile(null, null, null, this);
    }
}
