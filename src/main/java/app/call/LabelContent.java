package app.call;

import app.compose.ComposerHandle;
import app.graphics.VectorIcon;
import app.ui.layout.LayoutModifiers;
import app.ui.modifier.EmptyModifier;
import app.ui.modifier.ViewModifier;
import app.ui.widgets.ChatButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Draws an icon button label. Index 0 sizes it to 32, and any other index sizes it to 30.
 */
public final class LabelContent implements Function2 {
    public final VectorIcon label;
    public final String text;
    public final long textSize;
    public final int index;

    public LabelContent(VectorIcon imageVector, String str, long j, int i) {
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
                ComposerHandle composer = (ComposerHandle) obj;
                // When the low two change bits equal 2 and the composer may skip, drawing is
                // skipped.
                if ((((Integer) obj2).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ViewModifier modifier = LayoutModifiers.size(EmptyModifier.INSTANCE, 32);
                    ChatButton.draw(this.label, this.text, modifier, this.textSize, composer, 384, 0);
                }
                break;
            default:
                ComposerHandle composer2 = (ComposerHandle) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer2.isSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    ViewModifier modifier2 = LayoutModifiers.size(EmptyModifier.INSTANCE, 30);
                    ChatButton.draw(this.label, this.text, modifier2, this.textSize, composer2, 384, 0);
                }
                break;
        }
        return unit;
    }
}
