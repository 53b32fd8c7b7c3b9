/*
 * Saved frame for AccountManager.getRelayUrl. It keeps a profile JSONObject, a username, an email,
 * a relayUrl and an extra value across a suspension.
 */
package app.tasks;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUpdateContinuation extends ContinuationImpl {
    public Object extra;
    public Object result;
    public JSONObject profile;
    public String username;
    public String email;
    public String relayUrl;
    public int state;
    public final AccountManager accountManager;

    public JsonUpdateContinuation(AccountManager accountManager, Continuation continuation) {
        super(continuation);
        // Fixed at construction, so the resume reaches the same manager.
        this.accountManager = accountManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so getRelayUrl reuses this frame and its stored strings.
        this.state |= Integer.MIN_VALUE;
        return this.accountManager.getRelayUrl(null, null, this);
    }
}
