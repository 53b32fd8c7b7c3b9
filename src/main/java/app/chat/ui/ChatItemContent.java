package app.chat.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import app.chat.model.Chat;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/** The row at an index of ActionHandler kind 6's chat list (kind 1): ChatItemContent's checkbox row of that chat. */
public final class ChatItemContent implements Function4 {
    public final List list;
    public final SnapshotStateList selected;
    public final int kind;

    public ChatItemContent(List list, SnapshotStateList selected, int kind) {
        this.list = list;
        this.selected = selected;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object index, Object composer, Object changed) {
        ChatItemContentKt.chatCheckRow((Chat) list.get((Integer) index), selected, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
