/*
 * Continuation for EmojiFileCache.loadEmojiBases. When resumed it stores the result, marks itself
 * as resumed and calls loadEmojiBases again with itself, so the suspend function can continue from
 * the saved label.
 */
package app.chat.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final EmojiFileCache owner;

    public StateContinuation(EmojiFileCache owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        int label = this.label;
        // Setting the sign bit flags a resumption; the callee can use it to tell this continuation
        // from a fresh call.
        this.label = label | Integer.MIN_VALUE;
        return owner.loadEmojiBases(null, this);
    }
}
