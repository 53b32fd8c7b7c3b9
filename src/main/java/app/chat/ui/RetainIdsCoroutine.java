/*
 * Runs a coroutine body that trims a selection list to ids that still appear in the current
 * message list. It collects every message id, turns them into a set and retains only those entries
 * in selectedIds. It does its work in one step without suspending.
 */
package app.chat.ui;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.chat.model.Message;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import kotlin.ResultKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class RetainIdsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * A snapshot state list, so removing entries from it notifies anything that reads it.
     */
    public final SnapshotStateList selectedIds;
    /**
     * Captured at construction; later changes to the source list are not seen by a run that has
     * already been created.
     */
    public final List messages;

    public RetainIdsCoroutine(SnapshotStateList stateList, List list, Continuation continuation) {
        super(2, continuation);
        this.selectedIds = stateList;
        this.messages = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RetainIdsCoroutine(this.selectedIds, this.messages, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RetainIdsCoroutine coroutine = (RetainIdsCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        List messages = this.messages;
        // Capacity is the message count when the list is a Collection, else the default of 10.
        Collection ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(messages, 10));
        final Iterator it = messages.iterator();
        while (it.hasNext()) {
            ids.add(((Message) it.next()).getId());
        }
        // keep only the selected ids that still belong to a message
        Collection remaining = (Collection) CollectionsKt.toSet(ids);
        // For example, selected [a, b, c] and message ids [b, c, d] leave [b, c]; an empty message
        // list clears the whole selection.
        this.selectedIds.retainAll(remaining);
        return Unit.INSTANCE;
    }
}
