/*
 * Changes a captured SnapshotStateList when invoked and returns Unit. Because the list is snapshot
 * state, composables that read it see each change.
 */
package app.chat.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.snapshots.SnapshotStateList;

/* Kind 0 appends "" to the list; other kinds clear it. */
public final class ClearListAction implements Function0<Unit> {

    public final int mode;
    public final SnapshotStateList<String> list;

    public ClearListAction(int mode, SnapshotStateList<String> list) {
        this.mode = mode;
        this.list = list;
    }

    @Override
    public final Unit invoke() {
        switch (mode) {
            case 0: {
                // Each call adds one more entry, so two calls leave two extra empty strings at the
                // end.
                list.add("");
                break;
            }
            default: {
                list.clear();
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
