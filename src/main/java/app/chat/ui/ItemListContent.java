/*
 * Replays one FolderList call with the list, the long value, two Function1 values and the
 * Function0 captured at construction. The integer argument of invoke is unboxed but not otherwise
 * used, so a null there throws NullPointerException.
 */
package app.chat.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import java.util.List;

public final class ItemListContent implements Function2 {

    public final List items;

    public final Function1 stamp;

    public final long onSelect;

    public final Function1 onDismiss;

    public final Function0 onConfirm;

    public final int flags;

    /**
     * The long comes second in the constructor but is stored in onSelect. FolderList receives it
     * second again, ahead of stamp.
     */
    public ItemListContent(List list, long j, Function1 function1, Function1 function12, Function0 callback, int i) {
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
        Composer composer = (Composer) obj;
        // Bit 0 is set before updateChangedFlags, so flags 0 becomes 1 and 6 becomes 7.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        List list = this.items;
        Function1 function1 = this.stamp;
        // Reading the fields into locals does not copy the list, so FolderList gets the same List
        // instance the constructor received.
        long j = this.onSelect;

        ChangelogUiKt.FolderList(list, j, function1, this.onDismiss, this.onConfirm, composer, updateChangedFlags);

        return Unit.INSTANCE;
    }
}
