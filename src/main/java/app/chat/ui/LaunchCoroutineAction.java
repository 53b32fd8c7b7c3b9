package app.chat.ui;

import app.coroutine.CoroutineLauncher;
import app.coroutine.CoroutineScope;
import core.Unit;
import function.Callback;
import function.Function1;
import runtime.MutableState;
import scopes.ContextScope;

/* Sets the busy flag, then launches a coroutine on the scope; the kind picks which job runs. */
public final class LaunchCoroutineAction implements Callback {

    public final int kind;
    public final CoroutineScope scope;
    public final MutableState onStart;
    public final Function1 query;
    public final MutableState result;
    public final MutableState sources;

    public LaunchCoroutineAction(ContextScope scope, MutableState onStart, Function1 query, MutableState result, MutableState sources, int kind
    ) {
        this.kind = kind;
        this.scope = scope;
        this.onStart = onStart;
        this.query = query;
        this.result = result;
        this.sources = sources;
    }

    @Override
    public final Object run() {
        // Kind 0 runs TranslateJob; every other kind runs ValidateInputCoroutine with the same
        // arguments.
        switch (kind) {
            case 0: {
                MutableState onStart2 = this.onStart;
                // Busy is set before the launch, so it is already true before the job can run; the
                // job receives the same state.
                ChangelogUiKt.setBusy(onStart2, true);
                // Both jobs get null as their last constructor argument.
                TranslateJob job = new TranslateJob(query, result, sources, onStart2, null);
                CoroutineLauncher.launch(scope, null, null, job, 3);
                return Unit.INSTANCE;
            }
            default: {
                MutableState onStart3 = this.onStart;
                ChangelogUiKt.setBusy(onStart3, true);
                ValidateInputCoroutine coroutine = new ValidateInputCoroutine(query, result, sources, onStart3, null);
                CoroutineLauncher.launch(scope, null, null, coroutine, 3);
                return Unit.INSTANCE;
            }
        }
    }
}
