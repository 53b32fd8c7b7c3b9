/*
 * Steps a position index held in a MutableState backward or forward through items and scrolls to
 * the matching entry. Kind 0 moves back one, and any other kind moves forward one. The bounds
 * checks stop it at 0 and at the last index, and after each move ChangelogUiKt.selectAndScroll is
 * given the value stored in items at the new index. For example, with items [3, 8, 15] and index
 * 1, kind 0 sets index 0 and passes 3; a second call does nothing.
 */
package app.chat.ui;

import java.util.List;

public final class ScrollToPositionAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final List items;
    public final androidx.compose.runtime.MutableState index;
    public final List offsets;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.runtime.MutableState selected;
    public final androidx.compose.foundation.lazy.LazyListState listState;

    public ScrollToPositionAction(List list, androidx.compose.runtime.MutableState mutableState, List list2, kotlinx.coroutines.CoroutineScope coroutineScope, androidx.compose.runtime.MutableState mutableState2, androidx.compose.foundation.lazy.LazyListState lazyListState, int i) {
        this.kind = i;
        this.items = list;
        this.index = mutableState;
        this.offsets = list2;
        this.scope = coroutineScope;
        this.selected = mutableState2;
        this.listState = lazyListState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The check uses the old index, so the decrement can never go below 0.
                if (((Number) this.index.getValue()).intValue() > 0) {
                    this.index.setValue(((Number) this.index.getValue()).intValue() - 1);
                    ChangelogUiKt.selectAndScroll(this.offsets, this.scope, this.selected, this.listState, ((Number) this.items.get(((Number) this.index.getValue()).intValue())).intValue());
                }
                return kotlin.Unit.INSTANCE;
            default:
                // On an empty list the last index is -1, so a forward step never happens.
                if (((Number) this.index.getValue()).intValue() < kotlin.collections.CollectionsKt.getLastIndex(this.items)) {
                    this.index.setValue(((Number) this.index.getValue()).intValue() + 1);
                    // The index is read back from the state after setValue, so the new position
                    // selects the item.
                    ChangelogUiKt.selectAndScroll(this.offsets, this.scope, this.selected, this.listState, ((Number) this.items.get(((Number) this.index.getValue()).intValue())).intValue());
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
