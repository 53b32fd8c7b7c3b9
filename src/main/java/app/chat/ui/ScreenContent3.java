package app.chat.ui;

import core.UnitValue;
import functions.Callback2;

/**
 * Two composables, chosen by index. Index 0 applies the chat shapes and typography with scope,
 * then nests a copy with index 1 that draws the surface around content.
 */
public final class ScreenContent3 implements Callback2 {
    public final int index;
    public final Callback2 content;
    public final material.ColorPalette scope;

    public ScreenContent3(material.ColorPalette colors, composables.ContentLambda function2, int i) {
        this.index = i;
        this.scope = colors;
        this.content = function2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.index) {
            case 0:
                runtime.UiComposer composer = (runtime.UiComposer) composerArg;
                int changedFlags = ((Integer) changedArg).intValue();
                // When the low two bits of the changed flags equal 2, no input changed. The body
                // is skipped only then, and only if the composer allows skipping.
                if ((changedFlags & 3) != 2 || !composer.isSkipping()) {
                    material.ThemeBox.show(this.scope, ChatThemes.shapes, ChatThemes.typography, composables.ContentLambdas.remember(1559133476, new ScreenContent3(this.scope, (composables.ContentLambda) this.content, 1), composer), composer, 3504);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            default:
                runtime.UiComposer composer2 = (runtime.UiComposer) composerArg;
                int changedFlags2 = ((Integer) changedArg).intValue();
                if ((changedFlags2 & 3) != 2 || !composer2.isSkipping()) {
                    // The surface colour comes from ChatThemes; the content colour comes from the
                    // palette passed in as scope.
                    material.SurfaceBox.show(null, null, ChatThemes.getSurfaceColor(), this.scope.contentColor, 0.0f, 0.0f, null, (composables.ContentLambda) this.content, composer2, 0, 115);
                } else {
                    composer2.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
        }
    }
}
