/*
 * Builds the body of an animated chat-folder screen for one showAll value. It picks the chats to
 * show, opens a column, and fills it with at most one pending-chats row and exactly one main area.
 * The main area is chosen in this order: a search list, an empty-app placeholder, an empty-folder
 * message, or the chat list. The constructor fields are captured inputs: invoke reads them and the
 * MutableStates to decide what to show. It then passes them to remembered list callbacks, which
 * are rebuilt only when an input they check changes.
 */
package app.chat.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.model.Chat
import app.chat.model.ChatDatabase
import app.compose.ComposeCalls
import app.compose.set

/**
 * invoke receives the animation scope, the showAll target, the Composer and its change bits.
 */
class FolderContentLambda(
    @JvmField val allChats: List<*>,
    @JvmField val allowedIds: Set<*>?,
    @JvmField val chats: List<*>,
    @JvmField val pendingChats: List<*>,
    @JvmField val headerState: MutableState<*>,
    @JvmField val emptyText: String,
    @JvmField val dropTargets: List<*>,
    @JvmField val onDrop: (Any?, Any?) -> Unit,
    @JvmField val dropChats: List<*>,
    @JvmField val folder: ChatDatabase,
    @JvmField val onPrimaryAction: () -> Unit,
    @JvmField val onSecondaryAction: () -> Unit,
    @JvmField val onLongPress: () -> Unit,
    @JvmField val controller: HapticFeedbackHelper,
    @JvmField val loadingState: MutableState<*>,
    @JvmField val selectionState: MutableState<*>,
    @JvmField val errorState: MutableState<*>,
    @JvmField val editState: MutableState<*>,
    @JvmField val menuState: MutableState<*>,
    @JvmField val listState: SnapshotStateList<String>,
) : Function4<AnimatedContentScope, Boolean, Composer, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        showAll: Boolean,
        composer: Composer,
        changed: Int,
    ) {
        // Example: chats with ids 1, 2, 3 and allowedIds {3, 1} yield [1, 3], keeping the order of
        // chats. With allowedIds null, chats is shown unfiltered, and showAll shows allChats with
        // no filter. Every element of chats must be a Chat, or the cast fails.
        val shown: List<*> = if (showAll) {
            allChats
        } else if (allowedIds == null) {
            chats
        } else {
            val filtered = ArrayList<Any?>()
            for (chat in chats) {
                if (allowedIds.contains((chat as Chat).id)) {
                    filtered.add(chat)
                }
            }
            filtered
        }
        val modifier: Modifier = Modifier
        // The outer column stacks from the top and aligns children to the start.
        val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
        val keyHash = ComposeCalls.compoundKeyHash(composer)
        val locals = composer.currentCompositionLocalMap
        val materialized = ComposeCalls.materializeModifier(composer, modifier)
        val nodeFactory = ComposeCalls.getConstructor()
        val hasApplier = composer.applier is androidx.compose.runtime.Applier<*>
        if (!hasApplier) {
            ComposeCalls.invalidApplier()
        }
        // This node is the column that every branch below fills. The final endNode at the end of
        // invoke closes it.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = ComposeCalls.getSetMeasurePolicy()
        set(composer, columnPolicy, setMeasurePolicy)
        val setLocals = ComposeCalls.getSetResolvedCompositionLocals()
        set(composer, locals, setLocals)
        val setKeyHash = ComposeCalls.getSetCompositeKeyHash()
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash)
        }
        val setModifier = ComposeCalls.getSetModifier()
        set(composer, materialized, setModifier)
        val searching = loadingState.value as Boolean
        val empty = Composer.Empty
        // The pending row needs loadingState false, showAll false, and at least one chat or
        // pending chat. Every path calls composer.Z exactly once, so the single composer.endReplaceGroup()
        // after the block always follows one of them.
        if (!searching && !showAll) {
            if (!chats.isEmpty() || !pendingChats.isEmpty()) {
                composer.startReplaceGroup(-828111325)
                // headerState must hold a Long. It marks the selected entry passed to FolderList.
                val selectedId = headerState.value as Long
                val headerChanged = composer.changed(headerState)
                var onSelect = composer.rememberedValue()
                // onSelect is rebuilt when the headerState object changes, while onSelection and
                // onDismiss are built once. The three slots are read in this order every time this
                // group runs.
                if (headerChanged || onSelect === empty) {
                    onSelect = StateSetters(11, headerState)
                    composer.updateRememberedValue(onSelect)
                }
                var onSelection = composer.rememberedValue()
                if (onSelection === empty) {
                    onSelection = StateSetters(12, selectionState)
                    composer.updateRememberedValue(onSelection)
                }
                var onDismiss = composer.rememberedValue()
                if (onDismiss === empty) {
                    onDismiss = StateActions(24, errorState as MutableState<Any?>)
                    composer.updateRememberedValue(onDismiss)
                }
                ComposeCalls.FolderList(pendingChats, selectedId, onSelect as (Any?) -> Any?, onSelection as (Any?) -> Any?,
                    onDismiss as () -> Any?, composer, 27648)
            } else {
                // Both fallbacks use the same group key. Whether the row is hidden by search, by
                // showAll or by having no chats, composition sees one identical empty group.
                composer.startReplaceGroup(76797876)
            }
        } else {
            composer.startReplaceGroup(76797876)
        }
        composer.endReplaceGroup()
        val zero = 0f
        // The padding is zero on every side and is used by the list and placeholder modifiers
        // below.
        val noPadding = PaddingValues(zero.dp, zero.dp, zero.dp, zero.dp)
        val searchActive = loadingState.value as Boolean
        // Search is checked first: while loadingState is true and emptyText is not empty, the
        // search list shows even if both chat lists are empty.
        if (searchActive && emptyText.length > 0) {
            composer.startReplaceGroup(-828102414)
            val listModifier = Modifier.fillMaxSize().padding(noPadding)
            val targetsChanged = composer.changedInstance(dropTargets) or composer.changed(onDrop)
            val chatsChanged = targetsChanged or composer.changedInstance(dropChats)
            // The item callback is rebuilt when the drop targets, onDrop, the drop chats, the
            // folder instance or emptyText change.
            val dirty = chatsChanged or composer.changedInstance(folder) or composer.changed(emptyText)
            var content = composer.rememberedValue()
            if (dirty || content === empty) {
                content = ItemsCallback(dropTargets, dropChats, onDrop, editState, folder, emptyText)
                composer.updateRememberedValue(content)
            }
            ComposeCalls.LazyColumn(listModifier, null, null, false, null, null, null, false, content as (Any?) -> Any?, composer, 6,
                254)
            composer.endReplaceGroup()
        } else if (chats.isEmpty() && allChats.isEmpty()) {
            // This branch is reached only outside that search case. With both chat lists empty, it
            // shows the placeholder wired to the two action callbacks.
            composer.startReplaceGroup(100226281)
            ComposeCalls.EmptyChatsPlaceholder(modifier.padding(noPadding), onPrimaryAction,
                onSecondaryAction, composer, 6)
            composer.endReplaceGroup()
        } else if (shown.isEmpty() && (allowedIds != null || allChats.isEmpty())) {
            // All with only archived chats goes on to the list, which alone builds the archived row.
            composer.startReplaceGroup(100344205)
            // The branch shows a centered column padded by 32 dp, holding a 17 sp title and a 14
            // sp hint in the secondary text colour. Example: showAll true, allChats empty and
            // chats non-empty skips the placeholder but lands here, because shown is then allChats
            // and is empty.
            val boxModifier = Modifier.fillMaxSize().padding(32f.dp)
            val emptyPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Center, Alignment.CenterHorizontally, composer, 54)
            val emptyKeyHash = ComposeCalls.compoundKeyHash(composer)
            val emptyLocals = composer.currentCompositionLocalMap
            val emptyMaterialized = ComposeCalls.materializeModifier(composer, boxModifier)
            if (!hasApplier) {
                ComposeCalls.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            set(composer, emptyPolicy, setMeasurePolicy)
            set(composer, emptyLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != emptyKeyHash) {
                composer.updateRememberedValue(emptyKeyHash); composer.apply(emptyKeyHash, setKeyHash)
            }
            set(composer, emptyMaterialized, setModifier)
            ComposeCalls.ShowTextLine("No chats in this folder", null, 0L, ComposeCalls.getSp(17), null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, null, composer, 3078, 0, 131062)
            val hintColor = AppColors.secondaryText().value.toLong()
            val hintSize = ComposeCalls.getSp(14)
            ComposeCalls.ShowTextLine("Long-press any chat in All \u2192 \ud83d\udcc1 to add it here.",
                ComposeCalls.padding(modifier, 0.0f, 6f, 0.0f, 0.0f, 13), hintColor, hintSize, null,
                null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3126, 0, 131056)
            // This closes the centered column. The outer column stays open until the end of
            // invoke.
            composer.endNode()
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-828032845)
            val listModifier = Modifier.fillMaxSize().padding(noPadding)
            // This tests bits 0x30 to 0x70 of changed. For changed = 0, 0x30 is 48 > 32, so
            // composer.changed(showAll) decides. For 0x20, the xor gives 16 and bits 0x30 equal 32, so
            // the result is true. For 0x10, both tests fail.
            val showAllChanged =
                (((changed and 0x70) xor 0x30) > 32 && composer.changed(showAll)) || (changed and 0x30) == 32
            val headerChanged = showAllChanged or composer.changed(headerState)
            val callbacksChanged = headerChanged or composer.changed(onLongPress) or composer.changedInstance(allChats)
            // A change in showAll, headerState, onLongPress, allChats, controller, shown or onDrop
            // rebuilds LazyMessageList. When allowedIds is set and showAll is false, shown is a
            // new list on each call, so changedInstance reports it as changed every time.
            val dirty = callbacksChanged or composer.changedInstance(controller) or composer.changedInstance(shown) or composer.changed(onDrop)
            var content = composer.rememberedValue()
            if (dirty || content === empty) {
                content = LazyMessageList(showAll, allChats as List<Any?>, shown as List<Any?>, headerState, onLongPress, controller, menuState,
                    listState, onDrop as Function2<Any?, Any?, Unit>, editState)
                composer.updateRememberedValue(content)
            }
            ComposeCalls.LazyColumn(listModifier, null, null, false, null, null, null, false, content as (Any?) -> Any?, composer, 6,
                254)
            composer.endReplaceGroup()
        }
        // This closes the outer column. Each branch above has already closed its own replace
        // group, and the pending-row block closed its group just after it.
        composer.endNode()
    }
}
