/*
 * Starts a coroutine on the captured scope with an empty context and default start. It hands the
 * job the query function and the result, sources and busy states. Kind 0 runs a TranslateJob and
 * any other kind a ValidateInputCoroutine. Both jobs receive the same onStart state that was just
 * marked busy.
 */
package app.chat.ui;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.MutableState;

/* Sets the busy flag, then launches a coroutine on the scope; the kind picks which job runs. */
public final class LaunchCoroutineAction implements Function0 {

    public final int kind;
    public final CoroutineScope scope;
    public final MutableState onStart;
    public final Function1 query;
    public final MutableState result;
    public final MutableState sources;

    public LaunchCoroutineAction(CoroutineScope scope, MutableState onStart, Function1 query, MutableState result, MutableState sources, int kind
    ) {
        this.kind = kind;
        this.scope = scope;
        this.onStart = onStart;
        this.query = query;
        this.result = result;
        this.sources = sources;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                MutableState onStart2 = this.onStart;
                // setBusy runs on the calling thread before launch, so the flag is already true
                // even while the coroutine has not started.
                ChangelogUiKt.setBusy(onStart2, true);
                        TranslateJob job = new TranslateJob(query, result, sources, onStart2);
                // The Job returned by launch is not kept, so this action cannot cancel the work.
                // Only cancellation of the scope stops it.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, job);
                return Unit.INSTANCE;
            }
            default: {
                MutableState onStart3 = this.onStart;
                ChangelogUiKt.setBusy(onStart3, true);
                ValidateInputCoroutine coroutine = new ValidateInputCoroutine(query, result, sources, onStart3);
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
                return Unit.INSTANCE;
            }
        }
    }
}
