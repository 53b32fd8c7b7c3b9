/*
 * Suspend lambda, run once from a coroutine scope, that applies a list of ids to a list screen:
 * the first id becomes the selected value and the last is handed to ChangelogUiKt.selectAndScroll
 * together with the items, scope, current state and LazyListState. An empty id list leaves every
 * state unchanged. All captured values are passed into each new instance that create builds.
 */
package app.chat.ui;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import androidx.compose.runtime.MutableState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.foundation.lazy.LazyListState;

import java.util.List;

public final class LoadItemsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Ids in order; only the first and last entries are read.
     */
    public final List $ids;
    public final MutableState $selectedId;
    public final List $items;
    public final CoroutineScope $scope;
    public final MutableState $current;
    public final LazyListState $listState;

    public LoadItemsCoroutine(List list, MutableState mutableState, List list2, CoroutineScope coroutineScope, MutableState mutableState2, LazyListState lazyListState, Continuation continuation) {
        super(2, continuation);
        this.$ids = list;
        this.$selectedId = mutableState;
        this.$items = list2;
        this.$scope = coroutineScope;
        this.$current = mutableState2;
        this.$listState = lazyListState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each new coroutine gets the same captured lists and states but its own continuation.
        return new LoadItemsCoroutine(this.$ids, this.$selectedId, this.$items, this.$scope, this.$current, this.$listState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadItemsCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Guards the first and last calls, which throw on an empty list.
        if (!this.$ids.isEmpty()) {
            // For example, with ids [4, 7, 9] the selected value becomes 4 and selectAndScroll
            // receives 9; with a single id [5], both get 5.
            Integer first = (Integer) CollectionsKt.first(this.$ids);
            this.$selectedId.setValue(first);
            // Runs after selectedId is set, so selectAndScroll already sees the new selection.
            ChangelogUiKt.selectAndScroll(this.$items, this.$scope, this.$current, this.$listState, ((Number) CollectionsKt.last(this.$ids)).intValue());
        }
        return Unit.INSTANCE;
    }
}
