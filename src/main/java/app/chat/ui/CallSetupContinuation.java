/*
 * Holds the saved state of a suspended LanguageManager.setLanguage call and resumes it.
 * invokeSuspend stores the resumed value, sets label's sign bit, and re-enters setLanguage with
 * itself as the continuation. A suspended marker is passed straight up, and any other value is
 * wrapped by ComposeCalls.boxResult.
 */
package app.chat.ui;

import app.compose.ComposeCalls;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CallSetupContinuation extends ContinuationImpl {
    public int label;
    public String chatId;
    public LanguageManager session;
    public Object result;
    public final LanguageManager owner;

    public CallSetupContinuation(LanguageManager sUIHelper, Continuation completion) {
        super(completion);
        this.owner = sUIHelper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // By the Kotlin coroutine convention, the sign bit tells setLanguage that this
        // continuation is being resumed rather than created anew.
        this.label |= Integer.MIN_VALUE;
        Object value = owner.setLanguage(null, this);
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (value == suspended) {
            return suspended;
        }
        return ComposeCalls.boxResult(value);
    }
}
