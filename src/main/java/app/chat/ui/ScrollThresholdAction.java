package app.chat.ui;

import core.Unit;
import functions.Callback;
import app.coroutine.CoroutineLauncher;
import app.coroutine.CoroutineScope;
import transitions.DataSource;

/**
 * On each call, the callback fires only when the scroll value is beyond 65% of the viewport
 * height. The alpha animation is launched on every call.
 */
public final class ScrollThresholdAction implements Callback {
    public final DataSource scrollState;
    public final float viewportHeight;
    public final Callback onThresholdReached;
    public final CoroutineScope scope;

    public ScrollThresholdAction(DataSource scrollState, float viewportHeight, Callback onThresholdReached, CoroutineScope scope) {
        this.scrollState = scrollState;
        this.viewportHeight = viewportHeight;
        this.onThresholdReached = onThresholdReached;
        this.scope = scope;
    }

    @Override
    public Object invoke() {
        DataSource scroll = scrollState;
        // The comparison is strict. With viewportHeight 1000 the threshold is 650, so a value of
        // exactly 650 does not fire.
        if (((Number) scroll.value()).floatValue() > viewportHeight * 0.65f) {
            onThresholdReached.invoke();
        }
        CoroutineLauncher.launch(scope, null, null, new AlphaAnimationTask(scroll, null), 3);
        return Unit.INSTANCE;
    }
}
