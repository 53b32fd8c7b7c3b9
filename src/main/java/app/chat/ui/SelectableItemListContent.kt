package app.chat.ui

import lists.LazyItemScope
import app.chat.model.Chat
import modifier.ModifierCompanion
import runtime.Composer
import runtime.ComposerDefaults
import runtime.MutableState
import snapshots.ActionQueue

/** Renders the row at a given index of [items] with its checked and highlighted state. */
class SelectableItemListContent(
    val items: List<Chat>,
    val selectedKeys: ActionQueue,
    val listState: ChatClient,
    val onItemClick: Function2<*, *, *>,
    val enabledKeys: MutableState
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    /**
     * The scope change is recorded as 4 or 2, and the index change as 32 or 16, but only when the
     * caller left those bits unset.
     */
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        val stateChanged = if (changed and 6 == 0) {
            changed or if (composer.changed(scope)) 4 else 2
        } else {
            changed
        }
        val scopeChanged = changed and 48 == 0
        val itemChanged = if (scopeChanged) {
            stateChanged or if (composer.changedInt(index)) 32 else 16
        } else {
            stateChanged
        }
        // Skipping needs 2, 16 and the caller's 128 bit with bit 1 clear: 2 + 16 + 128 = 146. A
        // changed scope or index drops 2 or 16 and forces recomposition.
        val maskedChanged = itemChanged and 147
        // Skip only when neither the scope nor the index changed and the composer allows it.
        if (maskedChanged != 146 || !composer.isSkipping()) {
            val item = items[index]
            composer.startReplaceGroup(-1467147689)
            val key = item.id
            val rememberedKey = selectedKeys
            val isChecked = rememberedKey.contains(key)
            val selectedState = LazyItemScope.itemModifier(scope, ModifierCompanion.INSTANCE)
            // A row is enabled only if it is not archived and its parent id is in the enabledKeys
            // set.
            val isEnabled = !item.isArchived() && (enabledKeys.getValue() as Set<*>).contains(item.getParentId())
            val rememberedListState = listState
            // The click action is rebuilt when the list state instance, the checked flag, the item
            // or onItemClick changes.
            val dependenciesChanged = composer.changedInstance(rememberedListState) or composer.changedBoolean(isChecked) or composer.changedInstance(item) or composer.changed(onItemClick)
            var nextState = composer.rememberedValue()
            val empty = ComposerDefaults.EmptyMarker
            if (dependenciesChanged || nextState === empty) {
                nextState = ToggleItemAction(selectedKeys, listState, isChecked, item, onItemClick)
                composer.updateRememberedValue(nextState)
            }
            val onClick = nextState as Function0<*>
            // The selection action is keyed on the checked flag, the list state and the item, but
            // not onItemClick.
            val selectionChanged = composer.changedBoolean(isChecked) or composer.changedInstance(rememberedListState) or composer.changedInstance(item)
            var selectionState = composer.rememberedValue()
            if (selectionChanged || selectionState === empty) {
                selectionState = SelectItemAction(isChecked, rememberedListState, rememberedKey, item)
                composer.updateRememberedValue(selectionState)
            }
            selectableRow(
                item,
                isChecked,
                selectedState,
                isEnabled,
                onClick,
                selectionState as Function0<*>,
                composer,
                0,
                0
            )
            // Closes the replace group opened for this row.
            composer.end(false)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
