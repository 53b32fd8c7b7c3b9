/*
 * Action that checks how far an animatable has moved against a share of the viewport. It calls
 * onThresholdReached when the value passes that mark, then always launches AlphaAnimationTask on
 * the same animatable.
 */
package app.chat.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.animation.core.Animatable;

public final class ScrollThresholdAction implements Function0 {
    public final Animatable scrollState;
    /**
     * Only 65 percent of this height is used as the threshold.
     */
    public final float viewportHeight;
    public final Function0 onThresholdReached;
    public final CoroutineScope scope;

    public ScrollThresholdAction(Animatable scrollState, float viewportHeight, Function0 onThresholdReached, CoroutineScope scope) {
        this.scrollState = scrollState;
        this.viewportHeight = viewportHeight;
        this.onThresholdReached = onThresholdReached;
        this.scope = scope;
    }

    @Override
    public Object invoke() {
        Animatable scroll = scrollState;
        // Strict comparison: with height 1000 the mark is 650, so 700 triggers the callback but
        // exactly 650 does not.
        if (((Number) scroll.getValue()).floatValue() > viewportHeight * 0.65f) {
            onThresholdReached.invoke();
        }
        // Launched whether or not the threshold was passed, on the scope passed to the
        // constructor.
        BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new AlphaAnimationTask(scroll, null));
        return Unit.INSTANCE;
    }
}
