package app.call;

import app.compose.ComposeUtils;
import app.compose.ComposerHandle;
import app.graphics.VectorIcon;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Reruns a control button with the captured arguments. Index 0 uses CallActionButton, and any
 * other index uses ControlButton.
 */
public final class ControlsContent implements Function2 {
    public final VectorIcon label;
    public final long duration;
    public final String text;
    public final long elapsed;
    public final Function0 onClick;
    public final int changed;
    public final int defaults;
    public final int index;

    public ControlsContent(VectorIcon imageVector, long j, String str, long j2, Function0 callback, int i, int i2, int i3) {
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
                ComposerHandle composer = (ComposerHandle) obj;
                // Bit 1 forces the rerun, and defaults passes through unchanged.
                int updatedChanged = ComposeUtils.updateChangedFlags(this.changed | 1);
                CallScreenKt2.CallActionButton(this.label, this.duration, this.text, this.elapsed, this.onClick, composer, updatedChanged, this.defaults);
                return Unit.INSTANCE;
            default:
                ComposerHandle composer2 = (ComposerHandle) obj;
                int updatedChanged2 = ComposeUtils.updateChangedFlags(this.changed | 1);
                CallScreenKt.ControlButton(this.label, this.duration, this.text, this.elapsed, this.onClick, composer2, updatedChanged2, this.defaults);
                return Unit.INSTANCE;
        }
    }
}
