/*
 * Continuation frame for AccountManager.changeUsername, saving a JSON object, a key iterator,
 * strings, a long timestamp and the label across suspensions.
 */
package app.tasks;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class JsonSyncContinuation extends ContinuationImpl {
    public JSONObject json;
    public Object result;
    public String name;
    public String value;
    public long timestamp;
    public String key;
    public Iterator keys;
    public int label;
    public final AccountManager repository;

    public JsonSyncContinuation(AccountManager accountManager, Continuation continuation) {
        super(continuation);
        this.repository = accountManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value, sets label's sign bit to mark a resumption, and re-enters
        // changeUsername with this frame and a null first argument.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.changeUsername(null, this);
    }
}
