/*
 * Draws one audio output menu row's label as a Compose content lambda. Each call either skips the
 * row's group or passes the captured option and route state to audioRouteLabel.
 */
package app.chat.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import app.call.AudioRoute2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** An audio output menu row's text (kind 15): the output's name, marked while the state holds its route. */
public final class ComposableLambda2 implements Function2 {
    public final AudioRoute2 option;
    public final int kind;
    public final MutableState current;

    public ComposableLambda2(AudioRoute2 option, int kind, MutableState current) {
        this.option = option;
        this.kind = kind;
        this.current = current;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        // Low bits equal to 2 mean Compose reports the inputs unchanged, so the row's group is
        // skipped only while the composer also allows skipping.
        if ((((Integer) changed) & 3) == 2 && c.getSkipping()) {
            c.skipToGroupEnd();
        } else {
            // Changed flags of 0 tell audioRouteLabel that nothing is known unchanged.
            AudioRouteRowsKt.audioRouteLabel(option, current, c, 0);
        }
        return Unit.INSTANCE;
    }
}
