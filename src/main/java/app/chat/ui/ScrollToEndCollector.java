/*
 * Receives int emissions and, when the value is within five of the end of the non-empty snapshot
 * list, calls ChangelogUiKt.fetchNotes with the five states and the list. Otherwise it returns
 * Unit at once. Each emission must be a Number, or the cast throws.
 */
package app.chat.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

/**
 * Collects the last visible index and loads more notes once it comes within 5 of the end
 * of a non-empty list.
 */
public final class ScrollToEndCollector implements kotlinx.coroutines.flow.FlowCollector {

    public final MutableState firstState;

    public final MutableState secondState;

    public final MutableState thirdState;

    public final SnapshotStateList items;

    public final MutableState fourthState;

    public final MutableState fifthState;

    /**
     * The list comes first here, but fetchNotes receives the five states first, in constructor
     * order, and the list after them.
     */
    public ScrollToEndCollector(SnapshotStateList actionQueue, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5) {
        this.firstState = mutableState;
        this.secondState = mutableState2;
        this.thirdState = mutableState3;
        this.items = actionQueue;
        this.fourthState = mutableState4;
        this.fifthState = mutableState5;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        int scrolled = ((Number) obj).intValue();
        SnapshotStateList items = this.items;
        Object result = kotlin.Unit.INSTANCE;
        // With 20 items, emissions of 15 or more trigger a fetch and 14 does not. On an empty list
        // the bound would be -5, so the isEmpty check is what prevents a fetch.
        if (scrolled >= items.size() - 5 && !items.isEmpty()) {
            // The current continuation is passed on, so fetchNotes can suspend this emit until it
            // finishes.
            Object fetched = ChangelogUiKt.fetchNotes(this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.items, false, continuation);
            // Only a suspension is passed on; any other result counts as done.
            if (fetched == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                result = fetched;
            }
        }
        return result;
    }
}
