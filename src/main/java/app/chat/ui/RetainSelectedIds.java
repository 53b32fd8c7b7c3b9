package app.chat.ui;

import app.chat.model.Chat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Drops from selectionSet every entry whose chatId is not among the chats in ids. It adds nothing,
 * only removes.
 */
public final class RetainSelectedIds extends J6.i_2 implements R6.e_2 {
    public final R0.s_2 selectionSet;
    public final List ids;

    public RetainSelectedIds(R0.s_2 actionQueue, List list, H6.c_2 continuation) {
        super(2, continuation);
        this.selectionSet = actionQueue;
        this.ids = list;
    }

    @Override
    public final H6.c_2 create(Object obj, H6.c_2 continuation) {
        return new RetainSelectedIds(this.selectionSet, this.ids, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RetainSelectedIds) create((c7.y) obj, (H6.c_2) obj2)).invokeSuspend(D6.v_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        I6.a_2 coroutineSingletons = I6.a_2.COROUTINE_SUSPENDED;
        a5.O5_2.b(obj);
        List list = this.ids;
        // Each Chat contributes its chatId in list order. Duplicate ids are kept in this list.
        ArrayList arrayList = new ArrayList(E6.o_2.d(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(((Chat) it.next()).chatId);
        }
        this.selectionSet.retainAll((Collection) E6.n_2.X(arrayList));
        return D6.v_2.a;
    }
}
