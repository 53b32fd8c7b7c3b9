/*
 * Drag callback that turns each reported delta into a new SwipeProgressLambda coroutine on the
 * given scope. The coroutine receives the offset animatable, the delta, the maximum offset and the
 * feedback helper. invoke returns at once, so a fast drag can have several such coroutines
 * launched one after another.
 */
package app.chat.ui;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.animation.core.Animatable;
import kotlin.Unit;

public final class DragGestureHandler implements Function2 {
    public final CoroutineScope scope;
    public final Animatable offsetState;
    public final float maxOffset;
    public final HapticFeedbackHelper controller;

    public DragGestureHandler(CoroutineScope scope, Animatable offsetState, float maxOffset, HapticFeedbackHelper controller) {
        this.scope = scope;
        this.offsetState = offsetState;
        this.maxOffset = maxOffset;
        this.controller = controller;
    }

    @Override
    public Object invoke(Object dragScope, Object delta) {
        // Only the delta is used; the drag scope argument is ignored.
        float deltaFloat = ((Number) delta).floatValue();
        // The lambda is built with a null continuation; launch supplies the real one when it
        // starts the coroutine.
        BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (Function2) new SwipeProgressLambda(offsetState, deltaFloat, maxOffset, controller, null));
        return Unit.INSTANCE;
    }
}
