package app.chat.ui;

import functions.Function2;
import app.coroutine.CoroutineLauncher;
import app.coroutine.CoroutineScope;
import transitions.DataSource;
import core.Unit;

/**
 * Each drag delta launches its own coroutine on scope. The handler returns without waiting for it.
 */
public final class DragGestureHandler implements Function2 {
    public final CoroutineScope scope;
    public final DataSource offsetState;
    public final float maxOffset;
    public final HapticFeedbackHelper controller;

    public DragGestureHandler(CoroutineScope scope, DataSource offsetState, float maxOffset, HapticFeedbackHelper controller) {
        this.scope = scope;
        this.offsetState = offsetState;
        this.maxOffset = maxOffset;
        this.controller = controller;
    }

    @Override
    public Object invoke(Object dragScope, Object delta) {
        // dragScope is ignored. delta must be a Number.
        float deltaFloat = ((Number) delta).floatValue();
        CoroutineLauncher.launch(scope, null, null, new SwipeProgressLambda(offsetState, deltaFloat, maxOffset, controller, null), 3);
        return Unit.INSTANCE;
    }
}
