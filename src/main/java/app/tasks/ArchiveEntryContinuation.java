/*
 * Saved frame for NoteStore.sendNoteReply. It keeps the owner, the PubNote and the last result
 * across a suspension, and resuming re-enters sendNoteReply with only this frame.
 */
package app.tasks;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import org.json.JSONException;

public final class ArchiveEntryContinuation extends ContinuationImpl {
    public AccountManager owner;
    public Object result;
    public int state;
    public PubNote note;

    public ArchiveEntryContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on state tells sendNoteReply it is being resumed, so it reuses this frame.
        this.state |= Integer.MIN_VALUE;
        return NoteStore.INSTANCE.sendNoteReply(null, null, this);
    }
}
