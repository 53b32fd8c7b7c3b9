package app.chat.ui;

import D6.v_2;
import H0.q_2;
import R6.e_2;
import Z6.h_2;
import app.chat.model.Chat;

/**
 * Draws one of two labels for a tag. Kind 0 draws the role badge; any other kind draws the
 * add/edit text line.
 */
public final class TagLabelContent implements e_2 {
    public final int kind;
    public final Chat state;
    public final String tag;

    public TagLabelContent(int i, String str, Chat chat) {
        this.kind = i;
        this.state = chat;
        this.tag = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                q_2 composer = (q_2) obj;
                // When the low two bits of the flag are 2 and E() returns true, only T() is called
                // and nothing is drawn.
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer.E()) {
                    Chat chat = this.state;
                    String str = this.tag;
                    String role = chat.getRole(str);
                    // Each branch opens with its own Z key and closes with r(false), so these two
                    // calls must stay paired.
                    if (role != null) {
                        composer.Z(-2049219207);
                        ChangelogUiKt.roleBadge(role, chat.isAdmin(str), composer, 0);
                        composer.r(false);
                        break;
                    } else {
                        composer.Z(-2049219208);
                        composer.r(false);
                        break;
                    }
                } else {
                    composer.T();
                    break;
                }
            default:
                q_2 composer2 = (q_2) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer2.E()) {
                    CharSequence charSequence = (CharSequence) this.state.tags.get(this.tag);
                    // Reads "Edit tag" only when the map has an entry for this tag and h_2.B
                    // returns false for it.
                    ChangelogUiKt.ShowTextLine((charSequence == null || h_2.B(charSequence)) ? "Add tag" : "Edit tag", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 131070);
                    break;
                } else {
                    composer2.T();
                    break;
                }
        }
        return v_2.a;
    }
}
