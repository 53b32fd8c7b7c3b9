/*
 * Draws the leading icon of one audio output menu row for its route, and reuses the last drawing
 * when Compose reports nothing changed.
 */
package app.chat.ui;

import androidx.compose.runtime.Composer;
import app.call.AudioRoute2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** An audio output menu row's leading icon (kind 8). */
public final class ScreenContentLambda2 implements Function2 {
    public final AudioRoute2 option;
    public final int kind;

    public ScreenContentLambda2(AudioRoute2 option, int kind) {
        this.option = option;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        // Low bits equal to 2 mean no input changed; if the composer may also skip, the whole
        // group is skipped.
        if ((((Integer) changed) & 3) == 2 && c.getSkipping()) {
            c.skipToGroupEnd();
        } else {
            AudioRouteRowsKt.audioRouteIcon(option, c, 0);
        }
        return Unit.INSTANCE;
    }
}
