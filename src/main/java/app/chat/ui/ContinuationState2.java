/*
 * Continuation object for the suspending LanguageManager.autoTranslate call. When resumed, it
 * stores the result, marks itself as resumed and calls autoTranslate again with itself, so that
 * function can pick up where it stopped. The L$ and I$ fields hold values kept across a
 * suspension.
 */
package app.chat.ui;

import java.util.Map;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.Job;

public final class ContinuationState2 extends ContinuationImpl {
    public Job L$0;
    public Map L$1;
    public int I$0;
    public Object result;
    public String L$2;
    public int label;
    public String L$3;
    public LanguageManager L$4;
    public final LanguageManager this$0;

    public ContinuationState2(LanguageManager languageManager, Continuation continuation) {
        super(continuation);
        this.this$0 = languageManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit follows the Kotlin coroutine convention telling the suspend
        // function that this continuation is resuming, not a fresh call.
        this.label |= Integer.MIN_VALUE;
        // Null arguments are passed because the resumed call takes its state from this
        // continuation, not from its parameters.
        return this.this$0.autoTranslate(null, null, this);
    }
}
