/*
 * Saved frame for StickerChatHelper.createGroup. It keeps a name string across a suspension, and
 * resuming re-enters createGroup with only this frame.
 */
package app.tasks;

import app.backup.StickerChatHelper;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class DigestContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public String name;

    public DigestContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so createGroup reuses this object.
        this.state |= Integer.MIN_VALUE;
        return StickerChatHelper.INSTANCE.createGroup(null, null, null, this);
    }
}
