/*
 * Saved frame for NoteStore.deleteNote. Its fields keep the owner, the note and the last result
 * across a suspension, and invokeSuspend re-enters deleteNote with only this frame.
 */
package app.tasks;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ArchiveContinuation extends ContinuationImpl {
    public AccountManager owner;
    public Object result;
    public int state;
    public LocalNote note;

    public ArchiveContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the frame as resuming, so deleteNote reuses this object.
        this.state |= Integer.MIN_VALUE;
        return NoteStore.INSTANCE.deleteNote(null, null, this);
    }
}
