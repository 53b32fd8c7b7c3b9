package app.chat.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/** The grid item at an index of the list (kind 4): the item, marked while the state holds it; a tap hands it on. */
public final class ListItemContent implements Function4 {
    public final List list;
    public final Function1 onPick;
    public final MutableState state;
    public final int kind;

    public ListItemContent(List list, Function1 onPick, MutableState state, int kind) {
        this.list = list;
        this.onPick = onPick;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object index, Object composer, Object changed) {
        GridTilesKt.gridTile(list.get((Integer) index), state, onPick, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
