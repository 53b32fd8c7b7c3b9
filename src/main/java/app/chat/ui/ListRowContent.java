package app.chat.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/** The row at an index of SettingsUpdater kind 17's list (kind 0): the item's text; a tap puts the item into the state. */
public final class ListRowContent implements Function4 {
    public final List list;
    public final MutableState state;
    public final int kind;

    public ListRowContent(List list, MutableState state, int kind) {
        this.list = list;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object index, Object composer, Object changed) {
        SettingsUpdaterKt.pickRow(list.get((Integer) index), state, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
