package app.chat.ui;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import app.chat.model.Chat;

/**
 * Draws one of two labels for a tag. Kind 0 draws the role badge; any other kind draws the
 * add/edit text line.
 */
public final class TagLabelContent implements Function2 {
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
                Composer composer = (Composer) obj;
                // When the low two bits of the flag are 2 and getSkipping() returns true, only skipToGroupEnd() is called
                // and nothing is drawn.
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    Chat chat = this.state;
                    String str = this.tag;
                    String role = chat.getRole(str);
                    // Each branch opens with its own group key and closes with endReplaceGroup(), so these two
                    // calls must stay paired.
                    if (role != null) {
                        composer.startReplaceGroup(-2049219207);
                        ChangelogUiKt.roleBadge(role, chat.isAdmin(str), composer, 0);
                        composer.endReplaceGroup();
                        break;
                    } else {
                        composer.startReplaceGroup(-2049219208);
                        composer.endReplaceGroup();
                        break;
                    }
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            default:
                Composer composer2 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    CharSequence charSequence = (CharSequence) this.state.getTags().get(this.tag);
                    // Reads "Edit tag" only when the map has an entry for this tag and isBlank
                    // returns false for it.
                    ChangelogUiKt.ShowTextLine((charSequence == null || StringsKt.isBlank(charSequence)) ? "Add tag" : "Edit tag", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 131070);
                    break;
                } else {
                    composer2.skipToGroupEnd();
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
