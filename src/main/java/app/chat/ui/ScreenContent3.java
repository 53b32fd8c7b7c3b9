/*
 * Composable lambda that applies a colour scheme in two nested stages chosen by index. Index 0
 * wraps everything in MaterialTheme with the app's shapes and typography, and its inner content is
 * a new instance of this class with index 1. Index 1 places the given content in a Surface whose
 * content colour comes from the same scheme. Each stage skips its group when the changed mask
 * shows no change and the composer is skipping.
 */
package app.chat.ui;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.runtime.Composer;
import app.compose.ComposeCalls;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenContent3 implements Function2 {
    public final int index;
    public final Function2 content;
    public final ColorScheme scope;

    public ScreenContent3(ColorScheme colors, Function2 function2, int i) {
        this.index = i;
        this.scope = colors;
        this.content = function2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.index) {
            case 0:
                Composer composer = (Composer) composerArg;
                int changedFlags = ((Integer) changedArg).intValue();
                if ((changedFlags & 3) != 2 || !composer.getSkipping()) {
                    // The inner lambda carries the same scheme and content, so the scheme set here
                    // also colours the Surface below.
                    MaterialThemeKt.MaterialTheme(this.scope, ChatThemes.INSTANCE.getShapes(), ChatThemes.INSTANCE.getTypography(), (Function2) ComposeCalls.rememberComposableLambda(1559133476, new ScreenContent3(this.scope, this.content, 1), composer), composer, 3504, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                int changedFlags2 = ((Integer) changedArg).intValue();
                if ((changedFlags2 & 3) != 2 || !composer2.getSkipping()) {
                    // Content colour is derived from the scheme through contentColor, while the
                    // surface colour comes from surfaceColor without it.
                    ComposeCalls.Surface(null, null, ComposeCalls.surfaceColor(), ComposeCalls.contentColor(this.scope), 0.0f, 0.0f, null, this.content, composer2, 0, 115);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
