/*
 * Saved frame for AccountManager.handleGroupUpdate. It keeps the Chat, the update JSON, the group
 * id and the type across a suspension, bound to one manager.
 */
package app.tasks;

import app.chat.model.Chat;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonPayloadContinuation extends ContinuationImpl {
    public Chat chat;
    public Object result;
    public int state;
    public JSONObject update;
    public final AccountManager accountManager;
    public String groupId;
    public String type;

    public JsonPayloadContinuation(AccountManager accountManager, Continuation continuation) {
        super(continuation);
        // Fixed at construction, so the resume reaches the same manager.
        this.accountManager = accountManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so handleGroupUpdate reads its locals back from these
        // fields.
        this.state |= Integer.MIN_VALUE;
        return this.accountManager.handleGroupUpdate(null, null, this);
    }
}
