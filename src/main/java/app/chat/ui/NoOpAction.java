package app.chat.ui;

import core.Unit;
import function.Callback;

// Does nothing
public final class NoOpAction implements Callback {

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public final Object run() {
        return Unit.INSTANCE;
    }
}
