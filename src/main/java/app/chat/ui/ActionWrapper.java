/*
 * Wraps a no-argument callback so that invoking the wrapper runs it and returns Unit. When
 * caseIndex is 3, AppStateHolder.state is first set to null.
 */
package app.chat.ui;

/**
 * Runs the wrapped action; {@link #caseIndex} 3 also clears the shared state first.
 */
public final class ActionWrapper implements kotlin.jvm.functions.Function0 {

    public final int caseIndex;

    /** The wrapped side-effect. */
    public final kotlin.jvm.functions.Function0 delegate;

    public ActionWrapper(kotlin.jvm.functions.Function0 callback, int i) {
        this.caseIndex = i;
        this.delegate = callback;
    }

    @Override
    public final Object invoke() {
        int i = this.caseIndex;
        kotlin.jvm.functions.Function0 callback = this.delegate;
        // Cases 0, 1 and 2 and the default branch all just run the callback; only case 3 adds a
        // step.
        switch (i) {
            case 0:
                callback.invoke();
                return kotlin.Unit.INSTANCE;
            case 1:
                callback.invoke();
                return kotlin.Unit.INSTANCE;
            case 2:
                callback.invoke();
                return kotlin.Unit.INSTANCE;
            case 3:
                // The reset comes before the callback, so the callback runs after the state is
                // already null rather than before it.
                AppStateHolder.state.setValue(null);
                callback.invoke();
                return kotlin.Unit.INSTANCE;
            default:
                callback.invoke();
                return kotlin.Unit.INSTANCE;
        }
    }
}
