package app.chat.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

/**
 * The row at an index of SettingsUpdater kind 17's list (kind 0): the item's text; a tap puts the item into the state.
 * ChatScreenActions' search (kind 3): a chat found, which a tap opens through [onAction].
 */
public final class ListRowContent implements Function4 {
    public final List list;
    public final MutableState state;
    public final int kind;
    public final Function2 onAction;

    public ListRowContent(List list, MutableState state, int kind) {
        this.list = list;
        this.state = state;
        this.kind = kind;
        this.onAction = null;
    }

    public ListRowContent(List list, Function2 onAction, MutableState state, int kind) {
        this.list = list;
        this.state = state;
        this.kind = kind;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object scope, Object index, Object composer, Object changed) {
        if (onAction != null) ChatScreenActionPartsKt.foundChatRow(list.get((Integer) index), onAction, (Composer) composer, 0);
        else SettingsUpdaterKt.pickRow(list.get((Integer) index), state, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
