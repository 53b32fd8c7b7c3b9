/*
 * Composable content lambda that shows the text of an OpenedMessage as a single 17sp line through
 * ChangelogUiKt.ShowTextLine. The constructor sets kind, and kind picks a branch, but both
 * branches run identical code.
 */
package app.chat.ui;

import app.crypto.OpenedMessage;

public final class IconContent implements kotlin.jvm.functions.Function2 {
    public final /* synthetic */ OpenedMessage icon;
    public final /* synthetic */ int kind;

    public IconContent(OpenedMessage icon, int kind) {
        this.kind = kind;
        this.icon = icon;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer;
        int kind = this.kind;
        composer = (androidx.compose.runtime.Composer) obj;
        switch (kind) {
            case 0:
                // When the low two bits of the changed argument equal 2 and the composer is
                // skipping, the text is not drawn again and the group is closed with
                // skipToGroupEnd.
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    if (composer.getSkipping()) {
                        composer.skipToGroupEnd();
                        return kotlin.Unit.INSTANCE;
                    }
                }

                // getText is read from the stored message at draw time, not at construction.
                ChangelogUiKt.ShowTextLine(this.icon.getText(), null, 0L, androidx.compose.ui.unit.TextUnitKt.getSp(17), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
                return kotlin.Unit.INSTANCE;
            default:
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    if (composer.getSkipping()) {
                        composer.skipToGroupEnd();
                        return kotlin.Unit.INSTANCE;
                    }
                }

                ChangelogUiKt.ShowTextLine(this.icon.getText(), null, 0L, androidx.compose.ui.unit.TextUnitKt.getSp(17), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
                return kotlin.Unit.INSTANCE;
        }   
    }
}
