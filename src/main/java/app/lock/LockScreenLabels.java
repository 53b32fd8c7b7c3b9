/*
 * Composable lambda that draws one fixed text label chosen by step, through
 * ChangelogUiKt.ShowTextLine. Steps 0 to 9 select short field captions and prompts, and any other
 * step draws a longer multi-paragraph instruction text. Every branch applies the same skip test to
 * the changed flags, so step only decides which string appears.
 */
package app.lock;

import app.chat.ui.ChangelogUiKt;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class LockScreenLabels implements Function2<Object, Object, Object> {
    /**
     * Fixed at construction, so one instance always draws the same label.
     */
    public final int step;

    public LockScreenLabels(int step) {
        this.step = step;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int step = this.step;
        Composer composer = (Composer) composerArg;
        // Each label is skipped when the composer reports nothing changed.
        switch (step) {
            case 0:
                // Drawing is skipped only when the low two bits of changed equal 2 and the
                // composer is also in skipping mode. Example: changed 6 gives 6 & 3 = 2, so a
                // skipping composer jumps to the group end; changed 1 gives 1 & 3 = 1, so the
                // label is drawn even while skipping.
                if ((((Integer) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // Every argument after the text is null, zero or false, followed by the same
                    // trailing ints as in the other numbered cases, so only the string differs
                    // among steps 0 to 9.
                    ChangelogUiKt.ShowTextLine("Server IP / host", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                    break;
                } else {
                    // When nothing is drawn, skipToGroupEnd keeps the composer's group structure
                    // balanced for this lambda.
                    composer.skipToGroupEnd();
                    break;
                }
            case 1:
                if ((((Integer) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    ChangelogUiKt.ShowTextLine("SSH port", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            case 2:
                if ((((Integer) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    ChangelogUiKt.ShowTextLine("Username", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            case 3:
                if ((((Integer) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    ChangelogUiKt.ShowTextLine("SSH password", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            case 4:
                if ((((Integer) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    ChangelogUiKt.ShowTextLine("Folder on server", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            case 5:
                if ((((Integer) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // The "(8+)" is part of the caption text only; no length check happens in this
                    // lambda.
                    ChangelogUiKt.ShowTextLine("Backup password (8+)", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            case 6:
                if ((((Integer) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    ChangelogUiKt.ShowTextLine("Repeat backup password", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            case 7:
                if ((((Integer) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    ChangelogUiKt.ShowTextLine("Panic PIN", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            case 8:
                if ((((Integer) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    ChangelogUiKt.ShowTextLine("Secret voice is on", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            case 9:
                if ((((Integer) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    ChangelogUiKt.ShowTextLine("Turn off app lock?", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            // Any step outside 0 to 9, including negative values, lands here.
            default:
                if ((((Integer) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // The embedded \n\n breaks split the text into three paragraphs, and the
                    // changed argument passed to ShowTextLine is 0 rather than the 6 used in the
                    // numbered cases, the only difference besides the string.
                    ChangelogUiKt.ShowTextLine("The lock screen now shows a PIN pad, but no PIN opens it.\n\nTo unlock: hold the 0 key, feel the buzz, say your phrase, let go.\n\nUse \"Test phrase\" until it shows \u2713 a few times in a row.", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
        }
        // Unit is returned on both the draw path and the skip path.
        return Unit.INSTANCE;
    }
}
