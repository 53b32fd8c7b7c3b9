/*
 * Saved frame for StickerChatHelper.syncGroupState. It keeps the owner, a Chat, a List with its
 * Iterator, two JSONObjects and a name across suspensions.
 */
package app.tasks;

import app.backup.StickerChatHelper;
import app.chat.model.Chat;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class JsonListContinuation extends ContinuationImpl {
    public AccountManager owner;
    public Object result;
    public int state;
    /**
     * Kept with items so a resume continues iterating from the element it had reached.
     */
    public Iterator iterator;
    public List items;
    public JSONObject json;
    public String name;
    public JSONObject payload;
    public Chat chat;

    public JsonListContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so this frame is reused.
        this.state |= Integer.MIN_VALUE;
        return StickerChatHelper.INSTANCE.syncGroupState(null, null, null, this);
    }
}
