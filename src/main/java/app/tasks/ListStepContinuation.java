/*
 * Saved frame for SealedSenderManager.sendSealedBatch. It keeps the owner, the chat id, the
 * OutgoingMessage, the recipient list and an Iterator across suspensions, so a batch continues
 * from where it paused.
 */
package app.tasks;

import app.chat.model.OutgoingMessage;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;
import java.util.List;

public final class ListStepContinuation extends ContinuationImpl {
    public Iterator iterator;
    public Object result;
    public int state;
    public OutgoingMessage message;
    public AccountManager owner;
    public String chatId;
    public List recipients;

    public ListStepContinuation(Continuation<Object> continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the frame as resuming, so sendSealedBatch reuses it.
        this.state |= Integer.MIN_VALUE;
        // The inputs are null: on a resume the callee takes them from this frame.
        return SealedSenderManager.INSTANCE.sendSealedBatch(null, null, null, this);
    }
}
