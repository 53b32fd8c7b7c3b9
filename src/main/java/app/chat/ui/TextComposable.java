/*
 * Composable lambda that shows a fixed text line at 78 percent of a captured size. It is skipped
 * when Compose reports unchanged inputs.
 */
package app.chat.ui;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.unit.TextUnitKt;

public final class TextComposable implements Function2 {
    public final String text;
    public final float size;

    public TextComposable(String text, float f) {
        this.text = text;
        this.size = f;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Skips when the low two bits equal 2 and the composer allows skipping.
        if ((((Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Packs the scaled size with the unit-type constant into a TextUnit; for example, a
            // size of 20 gives 15.6.
            long textSize = TextUnitKt.pack(4294967296L, this.size * 0.78f);
            ChangelogUiKt.ShowTextLine(this.text, null, 0L, textSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131062);
        }
        return Unit.INSTANCE;
    }
}
