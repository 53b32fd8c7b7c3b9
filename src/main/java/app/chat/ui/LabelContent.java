package app.chat.ui;

import D6.v_2;
import E.g_2;
import E0.A0;
import H0.q_2;
import R6.e_2;
import a5.g0_2;
import a5.i0_2;

/**
 * Draws one fixed label per index. Indices run from 0 to 28; anything else, including negatives,
 * shows "Search chats". Renumbering a case moves that label for every caller that passes the
 * number.
 */
public final class LabelContent implements e_2 {
    public final int index;
    public LabelContent(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every case uses the same guard: when the low two bits of the flag are 2 and E() returns
        // true, only T() is called and nothing is drawn.
        switch (index) {
            case 0:
                q_2 composer = (q_2) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer.E()) {
                    // Text lines pass 6 and 0 before the final 131070. These trailing values are
                    // identical in every text case.
                    ChangelogUiKt.ShowTextLine("@", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.T();
                }
                return v_2.a;
            case 1:
                q_2 composer2 = (q_2) obj;
                // Index 1 draws nothing in either branch. It only calls T() under the usual guard,
                // which leaves an empty slot.
                if ((((Integer) obj2).intValue() & 3) == 2 && composer2.E()) {
                    composer2.T();
                }
                return v_2.a;
            case 2:
                q_2 composer3 = (q_2) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer3.E()) {
                    // Same text as index 0, but the two are separate entries, so editing one label
                    // does not change the other.
                    ChangelogUiKt.ShowTextLine("@", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 6, 0, 131070);
                } else {
                    composer3.T();
                }
                return v_2.a;
            case 3:
                q_2 composer4 = (q_2) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer4.E()) {
                    // Indices 3 and 4 form a pair: a hint line, then a sample link shown
                    // literally.
                    ChangelogUiKt.ShowTextLine("…or paste their RA1 link / code", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 6, 0, 131070);
                } else {
                    composer4.T();
                }
                return v_2.a;
            case 4:
                q_2 composer5 = (q_2) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer5.E()) {
                    ChangelogUiKt.ShowTextLine("ra1://add/XXXXXXXX", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer5, 6, 0, 131070);
                } else {
                    composer5.T();
                }
                return v_2.a;
            case 5:
                q_2 composer6 = (q_2) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer6.E()) {
                    ChangelogUiKt.ShowTextLine("Group name", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer6, 6, 0, 131070);
                } else {
                    composer6.T();
                }
                return v_2.a;
            case 6:
                q_2 composer7 = (q_2) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer7.E()) {
                    // Icon entries call A0.a with an icon value, the text, 48 and 12, instead of
                    // the 6, 0 and 131070 used by text lines.
                    A0.a(g0_2.a(), "Save", null, 0L, composer7, 48, 12);
                } else {
                    composer7.T();
                }
                return v_2.a;
            case 7:
                q_2 composer8 = (q_2) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer8.E()) {
                    ChangelogUiKt.ShowTextLine("Remove admin", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer8, 6, 0, 131070);
                } else {
                    composer8.T();
                }
                return v_2.a;
            case 8:
                q_2 composer9 = (q_2) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer9.E()) {
                    ChangelogUiKt.ShowTextLine("Secret QR", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer9, 6, 0, 131070);
                } else {
                    composer9.T();
                }
                return v_2.a;
            case 9:
                q_2 composer10 = (q_2) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer10.E()) {
                    ChangelogUiKt.ShowTextLine("My RA1 QR", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer10, 6, 0, 131070);
                } else {
                    composer10.T();
                }
                return v_2.a;
            case 10:
                q_2 composer11 = (q_2) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer11.E()) {
                    // Index 10 and index 25 draw the same "Back" entry from g_2.a().
                    A0.a(g_2.a(), "Back", null, 0L, composer11, 48, 12);
                } else {
                    composer11.T();
                }
                return v_2.a;
            case 11:
                q_2 composer12 = (q_2) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer12.E()) {
                    // Unlike index 18, this text starts with an emoji, so the two indices are not
                    // interchangeable.
                    ChangelogUiKt.ShowTextLine("🔓 Secret message", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer12, 6, 0, 131070);
                } else {
                    composer12.T();
                }
                return v_2.a;
            case 12:
                q_2 composer13 = (q_2) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer13.E()) {
                    ChangelogUiKt.ShowTextLine("Passcode", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer13, 6, 0, 131070);
                } else {
                    composer13.T();
                }
                return v_2.a;
            case 13:
                q_2 composer14 = (q_2) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer14.E()) {
                    ChangelogUiKt.ShowTextLine("Create", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer14, 6, 0, 131070);
                } else {
                    composer14.T();
                }
                return v_2.a;
            case 14:
                q_2 composer15 = (q_2) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer15.E()) {
                    ChangelogUiKt.ShowTextLine("Read", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer15, 6, 0, 131070);
                } else {
                    composer15.T();
                }
                return v_2.a;
            case 15:
                q_2 composer16 = (q_2) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer16.E()) {
                    ChangelogUiKt.ShowTextLine("One contact", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer16, 6, 0, 131070);
                } else {
                    composer16.T();
                }
                return v_2.a;
            case 16:
                q_2 composer17 = (q_2) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer17.E()) {
                    ChangelogUiKt.ShowTextLine("Anyone with passcode", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer17, 6, 0, 131070);
                } else {
                    composer17.T();
                }
                return v_2.a;
            case 17:
                q_2 composer18 = (q_2) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer18.E()) {
                    // "Passcode" appears at indices 12, 17 and 19. Callers pick one by number, so
                    // all three must stay in place.
                    ChangelogUiKt.ShowTextLine("Passcode", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer18, 6, 0, 131070);
                } else {
                    composer18.T();
                }
                return v_2.a;
            case 18:
                q_2 composer19 = (q_2) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer19.E()) {
                    ChangelogUiKt.ShowTextLine("Secret message", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer19, 6, 0, 131070);
                } else {
                    composer19.T();
                }
                return v_2.a;
            case 19:
                q_2 composer20 = (q_2) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer20.E()) {
                    ChangelogUiKt.ShowTextLine("Passcode", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer20, 6, 0, 131070);
                } else {
                    composer20.T();
                }
                return v_2.a;
            case 20:
                q_2 composer21 = (q_2) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer21.E()) {
                    // Indices 20, 21 and 22 hold three distinct PIN labels; the repeat label has
                    // its own index.
                    ChangelogUiKt.ShowTextLine("Hidden-chats PIN", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer21, 6, 0, 131070);
                } else {
                    composer21.T();
                }
                return v_2.a;
            case 21:
                q_2 composer22 = (q_2) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer22.E()) {
                    ChangelogUiKt.ShowTextLine("PIN", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer22, 6, 0, 131070);
                } else {
                    composer22.T();
                }
                return v_2.a;
            case 22:
                q_2 composer23 = (q_2) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer23.E()) {
                    ChangelogUiKt.ShowTextLine("Repeat PIN", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer23, 6, 0, 131070);
                } else {
                    composer23.T();
                }
                return v_2.a;
            case 23:
                q_2 composer24 = (q_2) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer24.E()) {
                    // Indices 23 and 24 hold the question and the explanation text for resetting
                    // the link.
                    ChangelogUiKt.ShowTextLine("Reset your link?", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer24, 6, 0, 131070);
                } else {
                    composer24.T();
                }
                return v_2.a;
            case 24:
                q_2 composer25 = (q_2) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer25.E()) {
                    ChangelogUiKt.ShowTextLine("The old link stops working. People who already chat with you are not affected.", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer25, 6, 0, 131070);
                } else {
                    composer25.T();
                }
                return v_2.a;
            case 25:
                q_2 composer26 = (q_2) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer26.E()) {
                    A0.a(g_2.a(), "Back", null, 0L, composer26, 48, 12);
                } else {
                    composer26.T();
                }
                return v_2.a;
            case 26:
                q_2 composer27 = (q_2) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer27.E()) {
                    ChangelogUiKt.ShowTextLine("Send to…", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer27, 6, 0, 131070);
                } else {
                    composer27.T();
                }
                return v_2.a;
            case 27:
                q_2 composer28 = (q_2) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer28.E()) {
                    // Cancel uses i0_2.a() as its icon, unlike Back (g_2.a()) and Save (g0_2.a()).
                    A0.a(i0_2.a(), "Cancel", null, 0L, composer28, 48, 12);
                } else {
                    composer28.T();
                }
                return v_2.a;
            case 28:
                q_2 composer29 = (q_2) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer29.E()) {
                    ChangelogUiKt.ShowTextLine("Add a caption…", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer29, 6, 0, 131070);
                } else {
                    composer29.T();
                }
                return v_2.a;
            // Reached for index 29 and any other unmatched value, so an out-of-range index still
            // draws a label instead of failing.
            default:
                q_2 composer30 = (q_2) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer30.E()) {
                    ChangelogUiKt.ShowTextLine("Search chats", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer30, 6, 0, 131070);
                } else {
                    composer30.T();
                }
                return v_2.a;
        }
    }
}
