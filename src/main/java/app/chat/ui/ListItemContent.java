package app.chat.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import app.chat.model.Chat;
import app.chat.model.ChatDatabase;
import app.chat.model.Contact;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

/**
 * The grid item at an index of the list (kind 4): the item, marked while the state holds it; a tap hands it on.
 * LazyListBuilder's rows (kinds 0 and 2): a contact or a chat with its checkbox in the selected list.
 * ChatScreenActions' grid (kind 1 there): the item, marked while the selection holds it; a tap puts it there and in the
 * preview. Its search (with [onAction]): a message found, which a tap opens.
 */
public final class ListItemContent implements Function4 {
    public final List list;
    public final Function1 onPick;
    public final MutableState state;
    public final int kind;
    public final SnapshotStateList selected;
    public final MutableState selection;
    public final MutableState preview;
    public final Function2 onAction;
    public final ChatDatabase database;
    public final String query;

    public ListItemContent(List list, Function1 onPick, MutableState state, int kind) {
        this.list = list;
        this.onPick = onPick;
        this.state = state;
        this.kind = kind;
        this.selected = null;
        this.selection = null;
        this.preview = null;
        this.onAction = null;
        this.database = null;
        this.query = null;
    }

    public ListItemContent(List list, SnapshotStateList selected, int kind) {
        this.list = list;
        this.onPick = null;
        this.state = null;
        this.kind = kind;
        this.selected = selected;
        this.selection = null;
        this.preview = null;
        this.onAction = null;
        this.database = null;
        this.query = null;
    }

    public ListItemContent(List list, MutableState state, MutableState selection, MutableState preview) {
        this.list = list;
        this.onPick = null;
        this.state = state;
        this.kind = 1;
        this.selected = null;
        this.selection = selection;
        this.preview = preview;
        this.onAction = null;
        this.database = null;
        this.query = null;
    }

    public ListItemContent(List list, Function2 onAction, ChatDatabase database, String query, int kind) {
        this.list = list;
        this.onPick = null;
        this.state = null;
        this.kind = kind;
        this.selected = null;
        this.selection = null;
        this.preview = null;
        this.onAction = onAction;
        this.database = database;
        this.query = query;
    }

    /** ChatScreenLambda's list rows (kinds 1 to 3): an item whose pick is kept in the state (listStateRow). */
    public ListItemContent(List list, MutableState state, int kind) {
        this(list, (Function1) null, state, kind);
        this.byState = true;
    }

    public boolean byState;

    @Override
    public final Object invoke(Object scope, Object index, Object composer, Object changed) {
        Object item = list.get((Integer) index);
        if (byState) ChatScreenLambdaPartsKt.listStateRow(item, state, kind, (Composer) composer, 0);
        else if (onAction != null) ChatScreenActionPartsKt.foundMessageRow(item, onAction, database, (Composer) composer, 0);
        else if (preview != null) {
            final MutableState selection = this.selection;
            final MutableState preview = this.preview;
            GridTilesKt.gridTile(item, selection, picked -> { selection.setValue(picked); preview.setValue(picked); return Unit.INSTANCE; }, (Composer) composer, 0);
        } else if (kind == 0) SelectableRowsKt.SelectableContactRow((Contact) item, selected, (Composer) composer, 0);
        else if (kind == 2) ChatItemContentKt.chatCheckRow((Chat) item, selected, (Composer) composer, 0);
        else GridTilesKt.gridTile(item, state, onPick, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
