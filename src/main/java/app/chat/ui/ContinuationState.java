/*
 * Carries the state of a suspended ChangelogUiKt.fetchNotes call between resumptions. Its fields
 * keep the states and values that call needs after it resumes, and invokeSuspend feeds the resume
 * value back into fetchNotes.
 */
package app.chat.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationState extends ContinuationImpl {
    public MutableState error;
    public SnapshotStateList list;
    public boolean loading;
    public Object result;
    public MutableState query;
    /**
     * Holds the resume label; its sign bit is set on every resume.
     */
    public int bitmask;
    public MutableState text;
    public MutableState visible;

    @Override
    public final Object invokeSuspend(Object object2) {
        // The resume value is stored first so fetchNotes can read it back from this frame.
        this.result = object2;
        // flag the frame as resumed
        this.bitmask |= 0x80000000;
        // All value arguments are null or false because fetchNotes takes what it needs from this
        // frame when resumed.
        return ChangelogUiKt.fetchNotes(null, null, null, null, null, null, false, this);
    }

    public ContinuationState(Continuation continuation) {
        super(continuation);
    }

}
