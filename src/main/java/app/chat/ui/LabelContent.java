/*
 * Draws one fixed piece of UI chosen by the index given at construction. Most indexes draw a text
 * line through ShowTextLine, and four draw an icon with a short text through ComposeCalls.Icon.
 * The index never changes after construction, so one instance always draws the same entry, and
 * invoke always returns Unit. Each case casts the Composer and the Integer flag itself before the
 * skip check.
 */
package app.chat.ui;

import kotlin.Unit;
import androidx.compose.material.icons.Icons;
import app.compose.ComposeCalls;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

/**
 * Implements Function2 so it can be passed wherever a two-argument composable lambda is expected,
 * with the Composer first and the changed flag second.
 */
public final class LabelContent implements Function2 {
    /**
     * Case position is the only mapping from number to label. Inserting or removing a case shifts
     * every later index, and any value outside 0 to 28, negative values included, reaches the
     * default case.
     */
    public final int index;
    /**
     * No range check is made here, so an unknown index is only noticed when invoke falls to the
     * default case.
     */
    public LabelContent(int i) {
        this.index = i;
    }

    /**
     * Worked example of the shared guard for index 7: flag 6 gives 6 & 3 = 2, so nothing is drawn
     * if getSkipping() is true. Flag 5 gives 5 & 3 = 1, so "Remove admin" is drawn whatever
     * getSkipping() returns.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every case uses the same guard: when the low two bits of the flag are 2 and getSkipping() returns
        // true, only skipToGroupEnd() is called and nothing is drawn.
        switch (index) {
            // Each case declares its own Composer local because Java case labels share one block
            // scope, and the distinct names keep those locals from clashing.
            case 0:
                Composer composer = (Composer) obj;
                // A null flag throws NullPointerException on unboxing, and a non-Integer throws
                // ClassCastException. getSkipping() is only asked when the low two bits equal 2,
                // because || stops at the first true operand.
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // In every text case only the string differs. All other ShowTextLine
                    // arguments, including 6, 0 and 131070, are identical, so a change to them
                    // must be repeated in each case.
                    ChangelogUiKt.ShowTextLine("@", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    // skipToGroupEnd() lets the composer keep what this group drew on the previous
                    // pass instead of drawing it again.
                    composer.skipToGroupEnd();
                }
                // Every case returns Unit in both branches, so a caller cannot tell from the
                // result whether anything was drawn.
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                // Index 1 draws nothing in either branch. It only calls skipToGroupEnd() under the usual guard,
                // which leaves an empty slot.
                if ((((Integer) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Draws the same "@" line as index 0. The two cases are separate, so editing one
            // leaves the other unchanged.
            case 2:
                Composer composer3 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer3.getSkipping()) {
                    ChangelogUiKt.ShowTextLine("@", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 6, 0, 131070);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer4.getSkipping()) {
                    // Like every label here, this text is a constant. The link-shaped text in case
                    // 4 is also fixed, and nothing is substituted into it.
                    ChangelogUiKt.ShowTextLine("…or paste their RA1 link / code", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 6, 0, 131070);
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer5.getSkipping()) {
                    ChangelogUiKt.ShowTextLine("ra1://add/XXXXXXXX", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer5, 6, 0, 131070);
                } else {
                    composer5.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer6.getSkipping()) {
                    ChangelogUiKt.ShowTextLine("Group name", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer6, 6, 0, 131070);
                } else {
                    composer6.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Every icon case passes null and 0L between the text and the composer. Only the icon
            // value and the text change from one icon case to the next.
            case 6:
                Composer composer7 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer7.getSkipping()) {
                    // Icon entries call Icon with an icon value, the text, 48 and 12, instead of
                    // the 6, 0 and 131070 used by text lines.
                    ComposeCalls.Icon(androidx.compose.material.icons.rounded.CheckKt.getCheck(Icons.Rounded.INSTANCE), "Save", null, 0L, composer7, 48, 12);
                } else {
                    composer7.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer8.getSkipping()) {
                    ChangelogUiKt.ShowTextLine("Remove admin", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer8, 6, 0, 131070);
                } else {
                    composer8.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 8:
                Composer composer9 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer9.getSkipping()) {
                    ChangelogUiKt.ShowTextLine("Secret QR", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer9, 6, 0, 131070);
                } else {
                    composer9.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 9:
                Composer composer10 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer10.getSkipping()) {
                    ChangelogUiKt.ShowTextLine("My RA1 QR", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer10, 6, 0, 131070);
                } else {
                    composer10.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // The arrow for cases 10 and 25 comes from Icons.AutoMirrored.Rounded, which flips in
            // right-to-left layouts. The check mark in case 6 and the close icon in case 27 come
            // from Icons.Rounded and do not flip.
            case 10:
                Composer composer11 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer11.getSkipping()) {
                    // Index 10 and index 25 draw the same "Back" entry with the back arrow.
                    ComposeCalls.Icon(androidx.compose.material.icons.automirrored.rounded.ArrowBackKt.getArrowBack(Icons.AutoMirrored.Rounded.INSTANCE), "Back", null, 0L, composer11, 48, 12);
                } else {
                    composer11.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Index 11 differs from index 18 only by the leading padlock character. The two are
            // separate literals, so changing one leaves the other as it was.
            case 11:
                Composer composer12 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer12.getSkipping()) {
                    ChangelogUiKt.ShowTextLine("🔓 Secret message", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer12, 6, 0, 131070);
                } else {
                    composer12.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // "Passcode" appears at indexes 12, 17 and 19. Each is its own case, so renaming it
            // means editing all three.
            case 12:
                Composer composer13 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer13.getSkipping()) {
                    ChangelogUiKt.ShowTextLine("Passcode", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer13, 6, 0, 131070);
                } else {
                    composer13.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 13:
                Composer composer14 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer14.getSkipping()) {
                    ChangelogUiKt.ShowTextLine("Create", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer14, 6, 0, 131070);
                } else {
                    composer14.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 14:
                Composer composer15 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer15.getSkipping()) {
                    ChangelogUiKt.ShowTextLine("Read", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer15, 6, 0, 131070);
                } else {
                    composer15.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 15:
                Composer composer16 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer16.getSkipping()) {
                    ChangelogUiKt.ShowTextLine("One contact", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer16, 6, 0, 131070);
                } else {
                    composer16.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 16:
                Composer composer17 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer17.getSkipping()) {
                    ChangelogUiKt.ShowTextLine("Anyone with passcode", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer17, 6, 0, 131070);
                } else {
                    composer17.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 17:
                Composer composer18 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer18.getSkipping()) {
                    ChangelogUiKt.ShowTextLine("Passcode", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer18, 6, 0, 131070);
                } else {
                    composer18.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 18:
                Composer composer19 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer19.getSkipping()) {
                    ChangelogUiKt.ShowTextLine("Secret message", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer19, 6, 0, 131070);
                } else {
                    composer19.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 19:
                Composer composer20 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer20.getSkipping()) {
                    ChangelogUiKt.ShowTextLine("Passcode", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer20, 6, 0, 131070);
                } else {
                    composer20.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Indexes 20, 21 and 22 are a run of PIN labels. 21 and 22 differ only by the word
            // "Repeat", so whoever builds the instance must pass the exact index.
            case 20:
                Composer composer21 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer21.getSkipping()) {
                    ChangelogUiKt.ShowTextLine("Hidden-chats PIN", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer21, 6, 0, 131070);
                } else {
                    composer21.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 21:
                Composer composer22 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer22.getSkipping()) {
                    ChangelogUiKt.ShowTextLine("PIN", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer22, 6, 0, 131070);
                } else {
                    composer22.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 22:
                Composer composer23 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer23.getSkipping()) {
                    ChangelogUiKt.ShowTextLine("Repeat PIN", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer23, 6, 0, 131070);
                } else {
                    composer23.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 23:
                Composer composer24 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer24.getSkipping()) {
                    ChangelogUiKt.ShowTextLine("Reset your link?", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer24, 6, 0, 131070);
                } else {
                    composer24.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Index 23 holds the question and index 24 the full sentence. They are separate cases,
            // so one instance never draws both.
            case 24:
                Composer composer25 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer25.getSkipping()) {
                    ChangelogUiKt.ShowTextLine("The old link stops working. People who already chat with you are not affected.", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer25, 6, 0, 131070);
                } else {
                    composer25.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 25:
                Composer composer26 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer26.getSkipping()) {
                    ComposeCalls.Icon(androidx.compose.material.icons.automirrored.rounded.ArrowBackKt.getArrowBack(Icons.AutoMirrored.Rounded.INSTANCE), "Back", null, 0L, composer26, 48, 12);
                } else {
                    composer26.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 26:
                Composer composer27 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer27.getSkipping()) {
                    ChangelogUiKt.ShowTextLine("Send to…", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer27, 6, 0, 131070);
                } else {
                    composer27.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 27:
                Composer composer28 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer28.getSkipping()) {
                    // Cancel uses the close icon, unlike Back (the back arrow) and Save (the check mark).
                    ComposeCalls.Icon(androidx.compose.material.icons.rounded.CloseKt.getClose(Icons.Rounded.INSTANCE), "Cancel", null, 0L, composer28, 48, 12);
                } else {
                    composer28.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // As in case 26, the text ends with a single ellipsis character, not three dots.
            case 28:
                Composer composer29 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer29.getSkipping()) {
                    ChangelogUiKt.ShowTextLine("Add a caption…", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer29, 6, 0, 131070);
                } else {
                    composer29.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Index 29 and every other unmatched value, negative or large, land here and draw
            // "Search chats". A wrong index therefore shows this label instead of failing.
            default:
                Composer composer30 = (Composer) obj;
                // The guard matches the numbered cases, so skipping behaves the same for unknown
                // indexes.
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer30.getSkipping()) {
                    ChangelogUiKt.ShowTextLine("Search chats", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer30, 6, 0, 131070);
                } else {
                    composer30.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
