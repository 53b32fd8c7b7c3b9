/*
 * Draws the captured ImageVector through ComposeCalls.Icon with the stored text and long value.
 * The size is 32 when index is 0 and 30 otherwise. Both branches skip drawing when the flag word
 * reports no change and the composer is skipping.
 */
package app.call;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;
import app.compose.ComposeCalls;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LabelContent implements Function2 {
    public final ImageVector label;
    public final String text;
    public final long textSize;
    public final int index;

    public LabelContent(ImageVector imageVector, String str, long j, int i) {
        this.index = i;
        this.label = imageVector;
        this.text = str;
        this.textSize = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.index) {
            case 0:
                Composer composer = (Composer) obj;
                // (flags & 3) == 2 with a skipping composer means nothing changed, so the icon is
                // not redrawn. For example, flags 2 skips and flags 0 draws.
                if ((((Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    Modifier modifier = ComposeCalls.size(Modifier.Companion, 32);
                    // Both branches pass the same trailing words, 384 and 0, so only the size
                    // differs between them.
                    ComposeCalls.Icon(this.label, this.text, modifier, this.textSize, composer, 384, 0);
                }
                break;
            default:
                Composer composer2 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    Modifier modifier2 = ComposeCalls.size(Modifier.Companion, 30);
                    ComposeCalls.Icon(this.label, this.text, modifier2, this.textSize, composer2, 384, 0);
                }
                break;
        }
        return unit;
    }
}
