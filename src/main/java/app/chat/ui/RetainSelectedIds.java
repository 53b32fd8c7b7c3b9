/*
 * Coroutine body that trims a snapshot selection list down to the ids of the given chats. It maps
 * each Chat in ids to its id, gathers those ids into a set, and calls retainAll on the
 * SnapshotStateList. That call removes every selected entry that is not in the set, and the list
 * change is visible to Compose readers.
 */
package app.chat.ui;

import app.chat.model.Chat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RetainSelectedIds extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SnapshotStateList selectionSet;
    public final List ids;

    /**
     * The list must hold Chat objects, because invokeSuspend casts each element to Chat.
     */
    public RetainSelectedIds(SnapshotStateList actionQueue, List list, Continuation continuation) {
        super(2, continuation);
        this.selectionSet = actionQueue;
        this.ids = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RetainSelectedIds(this.selectionSet, this.ids, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RetainSelectedIds) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        List list = this.ids;
        // collectionSizeOrDefault sizes the ArrayList from the input's size when it is a
        // Collection, otherwise 10.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(((Chat) it.next()).getId());
        }
        // For example, a selection of a, b, c with chats whose ids are b, c, d leaves b, c, and an
        // empty chat list clears the selection. Building a set first gives quick lookups during
        // retainAll.
        this.selectionSet.retainAll((Collection) CollectionsKt.toSet(arrayList));
        return Unit.INSTANCE;
    }
}
