package app.tasks;

import app.chat.model.OutgoingMessage;
import app.coroutine.internal.BaseContinuation;
import app.coroutine.internal.Continuation;

import java.util.Iterator;
import java.util.List;

/**
 * Saved frame for SealedSenderManager.sendSealedBatch. iterator and recipients let the loop resume
 * at the same recipient.
 */
public final class ListStepContinuation extends BaseContinuation {
    public Iterator iterator;
    public Object result;
    public int state;
    public OutgoingMessage message;
    public AccountManager owner;
    public String chatId;
    public List recipients;

    public ListStepContinuation(Continuation<? super ListStepContinuation> continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // Here the continuation is passed first, not last.
        return SealedSenderManager.sendSealedBatch(this, null, null, null);
    }
}
