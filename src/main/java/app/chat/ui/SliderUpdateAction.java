/*
 * Handles a transform gesture for a zoomable view: it multiplies the scale state by the incoming
 * factor, clamps it to 1 through 6, and then either resets both offsets when fully zoomed out or
 * adds the pan offset to them. The three float states are read and written in place, so
 * composables reading them recompose.
 */
package app.chat.ui;

import kotlin.Unit;
import androidx.compose.runtime.MutableFloatState;
import kotlin.jvm.functions.Function4;
import app.compose.ComposeCalls;
import kotlin.ranges.RangesKt;

import java.util.Set;

public final class SliderUpdateAction implements Function4 {
    public final MutableFloatState scale;
    public final MutableFloatState offsetX;
    public final MutableFloatState offsetY;

    public SliderUpdateAction(MutableFloatState mutableFloatState, MutableFloatState mutableFloatState2, MutableFloatState mutableFloatState3) {
        this.scale = mutableFloatState;
        this.offsetX = mutableFloatState2;
        this.offsetY = mutableFloatState3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        Object offsetUtils = obj;
        Object offsetUtils2 = obj2;
        // The third argument is the multiplicative scale factor; the fourth is unboxed but not
        // used.
        float f = (Float) obj3;
        float f2 = (Float) obj4;
        Set set = AttachmentPreview.TEXT_EXTENSIONS;
        // For example, scale 4 times factor 2 gives 8, clamped to 6; scale 1.2 times factor 0.5
        // gives 0.6, clamped to 1.
        this.scale.setFloatValue(RangesKt.coerceIn(this.scale.getFloatValue() * f, 1.0f, 6.0f));
        // At exactly the minimum scale, the offsets are zeroed so a zoomed-out view is always
        // centred.
        if (this.scale.getFloatValue() == 1.0f) {
            this.offsetX.setFloatValue(0.0f);
            this.offsetY.setFloatValue(0.0f);
        } else {
            // The pan amount comes from the second argument, split into x and y by ComposeCalls.
            this.offsetX.setFloatValue(this.offsetX.getFloatValue() + ComposeCalls.offsetX(offsetUtils2));
            this.offsetY.setFloatValue(this.offsetY.getFloatValue() + ComposeCalls.offsetY(offsetUtils2));
        }
        return Unit.INSTANCE;
    }
}
