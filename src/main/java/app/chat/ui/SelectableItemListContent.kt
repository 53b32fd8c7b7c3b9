/*
 * Composes one row of a lazy list. It looks up the Chat at index, works out from selectedKeys
 * whether the row is checked and from enabledKeys whether it counts as online, and passes both,
 * together with two remembered click actions, to ChatRow. The row's modifier animates the item's
 * placement within the lazy list.
 */
package app.chat.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import app.compose.ComposeCalls
import app.chat.model.Chat

/** Renders the row at a given index of [items] with its checked and highlighted state. */
class SelectableItemListContent(
    val items: List<Chat>,
    val selectedKeys: SnapshotStateList<String>,
    val listState: HapticFeedbackHelper,
    val onItemClick: Function2<*, *, *>,
    val enabledKeys: MutableState<*>
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // The bits masked by 6 report the scope: when the caller left them 0, the composer is
        // asked, and 4 (changed) or 2 (same) is added. The bits masked by 48 do the same for
        // index, using 32 or 16.
        val stateChanged = if (changed and 6 == 0) {
            changed or if (composer.changed(scope)) 4 else 2
        } else {
            changed
        }
        val scopeChanged = changed and 48 == 0
        val itemChanged = if (scopeChanged) {
            stateChanged or if (composer.changed(index)) 32 else 16
        } else {
            stateChanged
        }
        // For example, changed 128 with scope and index both unchanged gives 128|2|16 = 146, which
        // may skip. changed 0 gives 18, which never equals 146, so the row is always composed.
        val maskedChanged = itemChanged and 147
        // Skip only when neither the scope nor the index changed and the composer allows it.
        if (maskedChanged != 146 || !composer.skipping) {
            val item = items[index]
            composer.startReplaceGroup(-1467147689)
            val key = item.id
            val rememberedKey = selectedKeys
            // Reading the snapshot list here makes the row recompose whenever the selection
            // changes.
            val isChecked = rememberedKey.contains(key)
            val selectedState = with(scope) { Modifier.animateItem() }
            // A row is marked online only if it is not archived and its user is in the enabledKeys
            // set (ContactListPoller's online users).
            val isEnabled = !item.archived && (enabledKeys.value as Set<*>).contains(item.userId)
            val rememberedListState = listState
            // There are two remember slots, in fixed order. The toggle action is rebuilt when
            // listState, isChecked, item or onItemClick change; the select action below is rebuilt
            // when isChecked, listState or item change.
            val dependenciesChanged = composer.changedInstance(rememberedListState) or composer.changed(isChecked) or composer.changedInstance(item) or composer.changed(onItemClick)
            var nextState = composer.rememberedValue()
            val empty = Composer.Empty
            if (dependenciesChanged || nextState === empty) {
                nextState = ToggleItemAction(selectedKeys, listState, isChecked, item, onItemClick)
                composer.updateRememberedValue(nextState)
            }
            val onClick = nextState as Function0<*>
            val selectionChanged = composer.changed(isChecked) or composer.changedInstance(rememberedListState) or composer.changedInstance(item)
            var selectionState = composer.rememberedValue()
            if (selectionChanged || selectionState === empty) {
                selectionState = SelectItemAction(isChecked, rememberedListState, rememberedKey, item)
                composer.updateRememberedValue(selectionState)
            }
            ComposeCalls.ChatRow(
                item,
                isChecked,
                selectedState,
                isEnabled,
                onClick,
                selectionState as Function0<Unit>,
                composer,
                0,
                0
            )
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
