package app.chat.ui;

import continuation.ResumeHandle;
import lambdas.ContinuationFrame;
import snapshot.StateList;
import state.MutableValue;

/**
 * Continuation frame for fetchNotes. Its fields hold the state kept between suspension points.
 */
public final class ContinuationState extends ContinuationFrame {
    public MutableValue error;
    public StateList list;
    public boolean loading;
    public Object result;
    public MutableValue query;
    public int bitmask;
    public MutableValue text;
    public MutableValue visible;

    @Override
    public final Object invokeSuspend(Object object2) {
        // The resumed value is stored before fetchNotes is re-entered.
        this.result = object2;
        // flag the frame as resumed
        this.bitmask |= 0x80000000;
        // Resumes by calling fetchNotes again with this frame as its continuation.
        return AppUiKt.fetchNotes(null, null, null, null, null, null, false, this);
    }

    public ContinuationState(ResumeHandle continuation) {
        super(continuation);
    }

}
