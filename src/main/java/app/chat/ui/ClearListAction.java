package app.chat.ui;

import core.Unit;
import function.Callback;
import snapshots.ActionQueue;

/* Kind 0 appends "" to the list; other kinds clear it. */
public final class ClearListAction implements Callback {

    public final int mode;
    public final ActionQueue list;

    public ClearListAction(int mode, ActionQueue list) {
        this.mode = mode;
        this.list = list;
    }

    @Override
    public final Object run() {
        // Each call in mode 0 adds one more "" entry; any other mode empties the list.
        switch (mode) {
            case 0: {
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
