package app.chat.ui;

import D6.v_2;
import H0.d_2;
import H0.q_2;
import R6.a_2;
import R6.c_2;
import R6.e_2;
import java.util.List;

/**
 * Calls FolderList again with the captured list, long value and callbacks.
 */
public final class ItemListContent implements e_2 {

    public final List items;

    public final c_2 stamp;

    public final long onSelect;

    public final c_2 onDismiss;

    public final a_2 onConfirm;

    public final int flags;

    /**
     * The long arrives second but is stored in onSelect. FolderList also takes it right after the
     * list.
     */
    public ItemListContent(List list, long j, c_2 function1, c_2 function12, a_2 callback, int i) {
        this.items = list;
        this.stamp = function1;
        this.onSelect = j;
        this.onDismiss = function12;
        this.onConfirm = callback;
        this.flags = i;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        q_2 composer = (q_2) obj;
        // Bit 0 is set before h0, so flags 0 becomes 1 and 6 becomes 7.
        int updateChangedFlags = d_2.h0(this.flags | 1);
        List list = this.items;
        c_2 function1 = this.stamp;
        long j = this.onSelect;

        ChangelogUiKt.FolderList(list, j, function1, this.onDismiss, this.onConfirm, composer, updateChangedFlags);

        return v_2.a;
    }
}
