package app.chat.ui;

/**
 * Runs the wrapped action; {@link #caseIndex} 3 also clears the shared state first.
 */
public final class ActionWrapper implements R6.a_2 {

    public final int caseIndex;

    /** The wrapped side-effect. */
    public final R6.a_2 delegate;

    public ActionWrapper(R6.a_2 callback, int i) {
        this.caseIndex = i;
        this.delegate = callback;
    }

    @Override
    public final Object b() {
        int i = this.caseIndex;
        R6.a_2 callback = this.delegate;
        switch (i) {
            case 0:
                callback.b();
                return D6.v_2.a;
            case 1:
                callback.b();
                return D6.v_2.a;
            case 2:
                callback.b();
                return D6.v_2.a;
            case 3:
                // The state is cleared before the callback runs, so the callback sees null.
                // Swapping the two lines would overwrite anything the callback writes to it.
                AppStateHolder.state.setValue(null);
                callback.b();
                return D6.v_2.a;
            // Cases 0 to 2 and every other index except 3 behave alike. Each runs the delegate
            // once and returns unit.
            default:
                callback.b();
                return D6.v_2.a;
        }
    }
}
