/*
 * Runs a coroutine body that triggers AccountManagerUiKt.checkAndSave when its captured text is
 * not blank. The text, scope and four states are captured at construction, and create copies them
 * into a fresh instance for each run. The body never suspends, so one call to invoke does all the
 * work.
 */
package app.chat.ui;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class CheckAndSaveCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Snapshot of the text taken at construction; edits to inputState after that do not change the
     * blank check.
     */
    public final String text;
    public final CoroutineScope scope;
    public final MutableState inputState;
    public final MutableState loadingState;
    public final MutableState errorState;
    /**
     * Passed through to checkAndSave along with the loading and error states; this class never
     * reads any of them.
     */
    public final MutableState resultState;

    public CheckAndSaveCoroutine(String str, CoroutineScope boundScope, MutableState mutableValue, MutableState mutableValue2,
            MutableState mutableValue3, MutableState mutableValue4, Continuation continuation) {
        super(2, continuation);
        this.text = str;
        this.scope = boundScope;
        this.inputState = mutableValue;
        this.loadingState = mutableValue2;
        this.errorState = mutableValue3;
        this.resultState = mutableValue4;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MutableState loading = this.loadingState;
        CoroutineScope boundScope = (CoroutineScope) this.scope;
        return new CheckAndSaveCoroutine(this.text, boundScope, this.inputState, loading, this.errorState, this.resultState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CheckAndSaveCoroutine coroutine = (CheckAndSaveCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the coroutine was resumed with a failure, so checkAndSave is not reached
        // after an error.
        ResultKt.throwOnFailure(obj);
        // Empty or whitespace-only text (for example "  ") skips the save, and the coroutine just
        // finishes.
        if (!StringsKt.isBlank(this.text)) {
            MutableState result = this.resultState;
            AccountManagerUiKt.checkAndSave((CoroutineScope) this.scope, this.inputState, this.loadingState, this.errorState, result);
        }
        return Unit.INSTANCE;
    }
}
