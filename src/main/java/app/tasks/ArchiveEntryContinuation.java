package app.tasks;

import app.coroutine.internal.BaseContinuation;
import app.coroutine.internal.Continuation;

import org.json.JSONException;

/**
 * Saved frame for NoteStore.sendNoteReply. The note and owner are kept across a suspension.
 */
public final class ArchiveEntryContinuation extends BaseContinuation {
    public AccountManager owner;
    public Object result;
    public int state;
    public PubNote note;

    public ArchiveEntryContinuation(Continuation<? super ArchiveEntryContinuation> continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) throws JSONException {
        // Stored before re-entry so the resumed step sees the outcome.
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return NoteStore.sendNoteReply(null, null, this);
    }
}
