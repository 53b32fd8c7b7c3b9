/*
 * Saved frame for NoteStore.postNote. Its fields keep the note's inputs and working values across
 * suspensions: recipients, body, mood, background, privacy, kind, expiry, reply setting, times,
 * id, JSON payload and a list iterator.
 */
package app.tasks;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChunkedUploadContinuation extends ContinuationImpl {
    public Iterator iterator;
    public Object result;
    public int state;
    public List recipients;
    public boolean allowReplies;
    public String body;
    public String background;
    public String mood;
    public AccountManager manager;
    public JSONObject payload;
    public String privacy;
    public long createdAt;
    public long expiresAt;
    public long now;
    public String id;
    public int kind;
    public int expiry;

    public ChunkedUploadContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells postNote this is a resume, so it reuses this frame and reads its
        // inputs back from the fields.
        this.state |= Integer.MIN_VALUE;
        return NoteStore.INSTANCE.postNote(null, null, 0, null, null, 0L, false, null, this);
    }
}
