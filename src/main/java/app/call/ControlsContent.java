/*
 * Captures the arguments of one button composable so the composition can run it again. Index 0
 * replays ComposeCalls.CallActionButton and any other index replays ComposeCalls.ControlButton.
 * Both receive the same icon, two long values, text and click callback.
 */
package app.call;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ControlsContent implements Function2 {
    public final ImageVector label;
    public final long duration;
    public final String text;
    public final long elapsed;
    public final Function0 onClick;
    public final int changed;
    public final int defaults;
    /**
     * Chooses the composable: 0 selects CallActionButton and anything else selects ControlButton.
     */
    public final int index;

    public ControlsContent(ImageVector imageVector, long j, String str, long j2, Function0 callback, int i, int i2, int i3) {
        this.index = i3;
        this.label = imageVector;
        this.duration = j;
        this.text = str;
        this.elapsed = j2;
        this.onClick = callback;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                Composer composer = (Composer) obj;
                // Sets the low bit of the change word before normalising it. For example, a
                // changed of 4 becomes 5. defaults is passed through untouched.
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                app.compose.ComposeCalls.CallActionButton(this.label, this.duration, this.text, this.elapsed, this.onClick, composer, updatedChanged, this.defaults);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int updatedChanged2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                app.compose.ComposeCalls.ControlButton(this.label, this.duration, this.text, this.elapsed, this.onClick, composer2, updatedChanged2, this.defaults);
                return Unit.INSTANCE;
        }
    }
}
