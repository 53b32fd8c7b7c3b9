/*
 * Continuation frame for AccountManager.deliver, keeping a JSON object, strings, an iterator, a
 * list and the label across suspensions.
 */
package app.tasks;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class JsonObjectContinuation extends ContinuationImpl {
    public JSONObject json;
    public Object result;
    public String name;
    public String key;
    public Iterator iterator;
    public int label;
    public List list;
    public final AccountManager repository;

    public JsonObjectContinuation(AccountManager accountManager, Continuation continuation) {
        super(continuation);
        this.repository = accountManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value, sets label's sign bit, and re-enters deliver with this frame,
        // passing null for its three leading arguments.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.deliver(null, null, null, this);
    }
}
