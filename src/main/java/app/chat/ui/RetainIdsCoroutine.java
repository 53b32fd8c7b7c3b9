package app.chat.ui;

import collections.CollectionUtils;
import collections.ListUtils;
import continuation.ResumeHandle;
import core.UnitValue;
import functions.Callback2;
import intrinsics.SuspendState;
import lambdas.SuspendBlock;
import app.chat.model.Message;
import scope.TaskScope;
import snapshot.StateList;
import util.ResultUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Suspend block that drops selected ids that no longer match any message in the list.
 */
public final class RetainIdsCoroutine extends SuspendBlock implements Callback2 {

    public final StateList selectedIds;
    public final List messages;

    public RetainIdsCoroutine(StateList stateList, List list, ResumeHandle continuation) {
        super(2, continuation);
        this.selectedIds = stateList;
        this.messages = list;
    }

    @Override
    public final ResumeHandle create(Object obj, ResumeHandle continuation) {
        return new RetainIdsCoroutine(this.selectedIds, this.messages, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RetainIdsCoroutine coroutine = (RetainIdsCoroutine) create((TaskScope) obj, (ResumeHandle) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        List messages = this.messages;
        // Sized from the message list, with 10 passed as the fallback size.
        Collection ids = new ArrayList(ListUtils.sizeOrDefault(messages, 10));
        final Iterator it = messages.iterator();
        while (it.hasNext()) {
            ids.add(((Message) it.next()).id);
        }
        // keep only the selected ids that still belong to a message
        Collection remaining = (Collection) CollectionUtils.copyOf(ids);
        // An empty message list clears the whole selection. Duplicate ids in the message list
        // change nothing.
        this.selectedIds.retainAll(remaining);
        return UnitValue.INSTANCE;
    }
}
