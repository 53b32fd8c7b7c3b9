// LayoutWeightElement (a weighted child's modifier) is internal to foundation-layout.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.chat.ui

import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import java.io.File
import kotlin.jvm.internal.Lambda
import app.chat.model.Chat
import app.chat.model.Sticker
import app.chat.model.ScheduledMessage
import app.backup.AppAccessor
import app.compose.ComposeCalls
import app.tasks.AccountManager
import org.json.JSONObject
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Call
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** Composable content lambdas; [kind] selects which one runs. */
class ChatComposeLambda(
    val items: Any?,
    val extra: Any?,
    val scope: Any?,
    val kind: Int
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * p1 to p4 are the item scope, index, composer and change flags for kinds 0 to 4. (The
     * library's NavHost branch that R8 merged in stands in ChatComposeLambda.library.kt.)
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // Plain Modifier is the start of every modifier chain below, and in kind 2 it is also the
        // branch that adds no styling when the option is not selected.
        val modifier: Modifier = Modifier
        // Composer.Empty is what rememberedValue returns for a slot that has never been written,
        // so each "=== empty" test below is true on the first composition of that slot.
        val empty: Any = Composer.Empty
        // Every kind reads p1 to p4 the same way and differs only in the list element type and the
        // UI it emits; a kind outside 0 to 4 matches no branch and only returns Unit.
        when (kind) {
            0 -> {
                val itemScope = p1 as androidx.compose.foundation.lazy.LazyItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                // Bits 1 and 2 of changed (mask 6) describe the item scope; when the caller left
                // them at 0 the scope is compared here, giving 2 for unchanged and 4 for changed.
                val dirty = if ((6 and changed) == 0) {
                    (if (!composer.changed(itemScope)) 2 else 4) or changed
                } else {
                    changed
                }
                // Index adds 32 or 16 from composer.f unless bits 0x30 are already set. The body
                // is skipped only when the masked value is 146 (2 | 16 | 128) and composer.skipping
                // holds.
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.changed(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.skipping) {
                    // Worked case: changed = 128 with scope and index unchanged gives dirty 130,
                    // then 130 | 16 = 146, so the item is skipped; a changed index gives 130 | 32
                    // = 162, masked to 130, and the row is rebuilt.
                    composer.skipToGroupEnd()
                } else {
                    // The lazy-list index picks the element, so items must be a List of Chat and
                    // the index must be in range, or the cast or get throws.
                    val conversation = (items as List<*>)[index] as Chat
                    // The replace group opened here is closed by endReplaceGroup at the end of
                    // this branch, and every node start in between must be matched by an endNode
                    // on every path.
                    composer.startReplaceGroup(-47496831)
                    // Group chats show their own title, while one-to-one chats look up a display
                    // name by userId; the same string feeds the avatar, the first text line and
                    // the icon description.
                    val title = if (conversation.isGroup) {
                        conversation.title
                    } else {
                        AppAccessor.messenger.displayName(conversation.userId)
                    }
                    val fullWidth = modifier.fillMaxWidth(1.0f)
                    val onCall = extra as () -> Any?
                    val changedCall = composer.changed(onCall)
                    val context = scope as Context
                    // The non-short-circuit "or" makes every changed and changedInstance call run,
                    // so each one keeps its slot in step; with "||" a true result would skip the
                    // later comparisons and shift the slots they read.
                    val invalid = changedCall or composer.changedInstance(context) or composer.changedInstance(conversation)
                    // The click callback is rebuilt only when onCall, context or conversation
                    // changed or the slot is new; otherwise the same instance is reused, so
                    // clickable gets a stable lambda across recompositions.
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === empty) {
                        onClick = BackgroundTaskAction(1, onCall, context, conversation, false)
                        composer.updateRememberedValue(onClick)
                    }
                    // clickable comes before padding, so the tap target covers the full-width row
                    // including its 18 dp horizontal and 8 dp vertical padding.
                    val rowModifier = (
                        fullWidth.clickable(onClick = onClick as () -> Unit)).padding(horizontal = 18.dp, vertical = 8.dp
                    )
                    // Row: avatar, name column and call icon
                    val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowMaterialized = ComposeCalls.materializeModifier(composer, rowModifier)
                    // One node factory serves both the row node and the nested column node below.
                    val factory = ComposeCalls.getConstructor()
                    // The applier check is computed once and reused before the column node, so
                    // both nodes are emitted only under an Applier.
                    val validApplier = composer.applier is Applier<*>
                    if (!validApplier) {
                        ComposeCalls.invalidApplier()
                        throw NullPointerException()
                    }
                    // A node is created only while inserting (the first composition of this slot);
                    // on recomposition the existing node is reused, and this row node stays open
                    // until the second endNode at the end of the branch.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeCalls.getSetMeasurePolicy()
                    ComposeCalls.set(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = ComposeCalls.getSetResolvedCompositionLocals()
                    ComposeCalls.set(composer, rowLocals, setLocals)
                    val setKeyHash = ComposeCalls.getSetCompositeKeyHash()
                    // The key hash is pushed to the node only on insert or when it differs from
                    // the remembered copy, so an unchanged hash triggers no node update.
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        composer.updateRememberedValue(rowKeyHash); composer.apply(rowKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeCalls.getSetModifier()
                    ComposeCalls.set(composer, rowMaterialized, setModifier)
                    val isGroup = conversation.isGroup
                    // The avatar sits as the row's first child, followed by a 14 dp spacer that
                    // separates it from the text column.
                    ComposeCalls.drawAvatar(title, conversation.avatar, 44f, isGroup, composer, 384, 0)
                    ComposeCalls.Spacer(modifier.width(14.dp), composer, 0)
                    // The weight guard rejects a non-positive weight; the fixed 1.0 passes and is
                    // capped at Float.MAX_VALUE, and fill = true lets the column take all width
                    // left after the avatar, spacer and call icon.
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                    }
                    // Column: title and subtitle, taking the remaining width
                    val weight = LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                    // The column node is opened while the row node is still open, so it becomes
                    // the row's child after the spacer; it reuses the row's setter references.
                    val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnMaterialized = ComposeCalls.materializeModifier(composer, weight)
                    if (!validApplier) {
                        ComposeCalls.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeCalls.set(composer, columnPolicy, setMeasurePolicy)
                    ComposeCalls.set(composer, columnLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        composer.updateRememberedValue(columnKeyHash); composer.apply(columnKeyHash, setKeyHash)
                    }
                    ComposeCalls.set(composer, columnMaterialized, setModifier)
                    // The title line is drawn at 16 sp SemiBold.
                    ComposeCalls.ShowTextLine(
                        title, null, 0L, ComposeCalls.getSp(16), null, FontWeight.SemiBold, null, 0L, null, null, 0L, 2, false, 1, 0,
                        null, null, composer, 199680, 3120, 120790
                    )
                    // Groups show members.size between the two fixed text pieces.
                    // One-to-one chats show the handle after "@".
                    ComposeCalls.ShowTextLine(
                        if (conversation.isGroup) "Group call \u00b7 " + conversation.members.size + " members" else "@" + conversation.userId,
                        null, ChatThemes.mutedColor(), ComposeCalls.getSp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 3072, 0, 131058
                    )
                    // This endNode closes the column, so the icon that follows becomes the row's
                    // last child; the next endNode closes the row itself.
                    composer.endNode()
                    // The icon's content description joins "Call " with the title, so a group
                    // titled "Team" reads "Call Team".
                    ComposeCalls.Icon(Icons.Rounded.Call, "Call " + title, null, app.compose.primaryColor(), composer, 0, 4)
                    composer.endNode()
                    composer.endReplaceGroup()
                }
            }
            1 -> {
                val itemScope = p1 as androidx.compose.foundation.lazy.LazyItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                // Same scope flag rule as kind 0: 4 when the scope changed and 2 when not, unless
                // the caller already set those bits.
                val dirty = if ((changed and 6) == 0) {
                    changed or (if (composer.changed(itemScope)) 4 else 2)
                } else {
                    changed
                }
                // The item is skipped only when bit 0 is clear, scope and index are both reported
                // unchanged, bit 128 is set and the composer allows skipping; otherwise the row is
                // rebuilt.
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.changed(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // In this kind items must be a List of ScheduledMessage.
                    val entry = (items as List<*>)[index] as ScheduledMessage
                    composer.startReplaceGroup(545621544)
                    // This row has no click handler and only 6 dp of vertical padding; the actions
                    // are the two icon buttons at its end.
                    val rowModifier = (
                        modifier.fillMaxWidth(1.0f)).padding(vertical = 6f.dp
                    )
                    // Row: time and text column, then two action buttons
                    val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowMaterialized = ComposeCalls.materializeModifier(composer, rowModifier)
                    val factory = ComposeCalls.getConstructor()
                    val validApplier = composer.applier is Applier<*>
                    if (!validApplier) {
                        ComposeCalls.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeCalls.getSetMeasurePolicy()
                    ComposeCalls.set(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = ComposeCalls.getSetResolvedCompositionLocals()
                    ComposeCalls.set(composer, rowLocals, setLocals)
                    val setKeyHash = ComposeCalls.getSetCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        composer.updateRememberedValue(rowKeyHash); composer.apply(rowKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeCalls.getSetModifier()
                    ComposeCalls.set(composer, rowMaterialized, setModifier)
                    // Same weight guard as kind 0; the column's weight 1 with fill pushes the two
                    // icon buttons to the row's end.
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                    }
                    val weight = LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                    val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnMaterialized = ComposeCalls.materializeModifier(composer, weight)
                    if (!validApplier) {
                        ComposeCalls.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeCalls.set(composer, columnPolicy, setMeasurePolicy)
                    ComposeCalls.set(composer, columnLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        composer.updateRememberedValue(columnKeyHash); composer.apply(columnKeyHash, setKeyHash)
                    }
                    ComposeCalls.set(composer, columnMaterialized, setModifier)
                    // The first line is sendAt formatted by ChatThemes, shown at 12 sp in the
                    // primary color above the message text.
                    ComposeCalls.ShowTextLine(
                        ChatThemes.formatTime(entry.sendAt), null, app.compose.primaryColor(), ComposeCalls.getSp(12), null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 3072, 0, 131058
                    )
                    ComposeCalls.ShowTextLine(
                        entry.text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 3, 0, null, null,
                        composer, 0, 3120, 120830
                    )
                    // This closes the column, so the two icon buttons become row children after
                    // it.
                    composer.endNode()
                    val viewModel = extra as AccountManager
                    val changedFirst = composer.changedInstance(viewModel) or composer.changed(entry)
                    val entryState = scope as MutableState<*>
                    // The first action is keyed on viewModel, entry and entryState and is rebuilt
                    // when any of them changes or its slot is new.
                    val invalidFirst = changedFirst or composer.changed(entryState)
                    var firstAction = composer.rememberedValue()
                    if (invalidFirst || firstAction === empty) {
                        firstAction = BackgroundTaskAction(viewModel, entry, entryState, 4)
                        composer.updateRememberedValue(firstAction)
                    }
                    ComposeCalls.IconButton(firstAction as () -> Any?, null, false, null, null, EntryParts.primaryActionIcon, composer, 196608, 30)
                    // The second action is keyed only on viewModel and entry and reads the next
                    // remembered slot, so the two remembered reads must keep this order.
                    val invalidSecond = composer.changedInstance(viewModel) or composer.changed(entry)
                    var secondAction = composer.rememberedValue()
                    if (invalidSecond || secondAction === empty) {
                        secondAction = TaskRunnable(viewModel, 4, entry)
                        composer.updateRememberedValue(secondAction)
                    }
                    ComposeCalls.IconButton(secondAction as () -> Any?, null, false, null, null, EntryParts.secondaryActionIcon, composer, 196608, 30)
                    // This closes the row node that was opened for this scheduled message.
                    composer.endNode()
                    composer.endReplaceGroup()
                }
            }
            2 -> {
                val gridScope = p1 as androidx.compose.foundation.lazy.grid.LazyGridItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                val dirty = if ((6 and changed) == 0) {
                    changed or (if (composer.changed(gridScope)) 4 else 2)
                } else {
                    changed
                }
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.changed(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // In this kind items must be a List of String, one per grid cell.
                    val option = (items as List<*>)[index] as String
                    composer.startReplaceGroup(474328291)
                    val selectedState = extra as MutableState<*>
                    // The cell counts as selected when the "e" field of the JSONObject held in
                    // extra equals this option, so that state's value must be a JSONObject.
                    val selected = (selectedState.value as JSONObject).optString("e") == option
                    // The clip comes before the optional background, so the selection tint
                    // (primary color at alpha 0.22) gets the same 10 dp rounded corners as the
                    // cell.
                    val cellModifier = modifier.aspectRatio(1.0f).padding(2.dp).clip(
                        RoundedCornerShape(10.dp)
                    ).then(if (selected) modifier.background(Color(app.compose.primaryColor().toULong()).copy(alpha = 0.22f), RectangleShape) else modifier)
                    // The select callback is keyed only on option; the two states from extra and
                    // scope are captured when it is built and are not compared on later
                    // compositions.
                    val changedOption = composer.changed(option)
                    var onSelect = composer.rememberedValue()
                    if (changedOption || onSelect === empty) {
                        onSelect = BackgroundTaskAction(option, selectedState, scope as MutableState<*>, 5)
                        composer.updateRememberedValue(onSelect)
                    }
                    // clickable is added after the tint, so taps cover the whole padded square.
                    val boxModifier = cellModifier.clickable(true, onClick = onSelect as () -> Unit)
                    // Box holding the option's text
                    val boxPolicy = ComposeCalls.boxMeasurePolicy(Alignment.Center, false)
                    // Only one node is emitted here, so the applier check runs once, right before
                    // it.
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = ComposeCalls.materializeModifier(composer, boxModifier)
                    val factory = ComposeCalls.getConstructor()
                    if (composer.applier !is Applier<*>) {
                        ComposeCalls.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeCalls.set(composer, boxPolicy, ComposeCalls.getSetMeasurePolicy())
                    ComposeCalls.set(composer, locals, ComposeCalls.getSetResolvedCompositionLocals())
                    val setKeyHash = ComposeCalls.getSetCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash)
                    }
                    ComposeCalls.set(composer, materialized, ComposeCalls.getSetModifier())
                    // The option string fills the centered box as 24 sp text.
                    ComposeCalls.ShowTextLine(
                        option, null, 0L, ComposeCalls.getSp(24), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 3072, 0, 131062
                    )
                    // This closes the box node opened for this cell.
                    composer.endNode()
                    composer.endReplaceGroup()
                }
            }
            3 -> {
                val itemScope = p1 as androidx.compose.foundation.lazy.LazyItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                val dirty = if ((changed and 6) == 0) {
                    changed or (if (composer.changed(itemScope)) 4 else 2)
                } else {
                    changed
                }
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.changed(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // In this kind items must be a List of Chat, each shown as a ChatRow.
                    val conversation = (items as List<*>)[index] as Chat
                    composer.startReplaceGroup(-635678510)
                    // Group chats are never marked selected; for other chats the scope state must
                    // hold a Set, and membership is tested by userId.
                    val isSelected = !conversation.isGroup &&
                        ((scope as MutableState<*>).value as Set<Any?>).contains(conversation.userId)
                    val onToggle = extra as (String, String?) -> Unit
                    // The toggle callback is rebuilt when onToggle or the conversation changes or
                    // the slot is new.
                    val invalid = composer.changed(onToggle) or composer.changedInstance(conversation)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === empty) {
                        onClick = TaskRunnable(onToggle, 6, conversation)
                        composer.updateRememberedValue(onClick)
                    }
                    val clickAction = onClick as () -> Any?
                    var secondary = composer.rememberedValue()
                    // This slot has no keys: it is filled once with the shared secondary action
                    // and then reused unchanged on every later composition.
                    if (secondary === empty) {
                        secondary = SharedLambdas.secondaryAction
                        composer.updateRememberedValue(secondary)
                    }
                    // ChatRow receives the conversation, its selection flag, the per-row toggle
                    // and the shared secondary action.
                    ComposeCalls.ChatRow(conversation, isSelected, null, true, clickAction, secondary as () -> Any?, composer, 196656, 4)
                    composer.endReplaceGroup()
                }
            }
            4 -> {
                val gridScope = p1 as androidx.compose.foundation.lazy.grid.LazyGridItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                val dirty = if ((changed and 6) == 0) {
                    changed or (if (composer.changed(gridScope)) 4 else 2)
                } else {
                    changed
                }
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.changed(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // In this kind items must be a List of Sticker, each drawn from a file on
                    // disk.
                    val sticker = (items as List<*>)[index] as Sticker
                    composer.startReplaceGroup(1876572423)
                    // The sticker's path becomes a File that AsyncImage loads, with Crop filling
                    // the square cell.
                    val file = File(sticker.path)
                    val contentScale: ContentScale = ContentScale.Crop
                    // Square cells with 3 dp padding and 10 dp rounded corners keep the grid
                    // uniform whatever the image's own aspect ratio.
                    val cellModifier = modifier.aspectRatio(1.0f).padding(3.dp).clip(
                        RoundedCornerShape(10.dp)
                    )
                    // The long-press action is keyed only on the sticker; the state taken from
                    // scope is captured when the action is built.
                    val changedSticker = composer.changed(sticker)
                    var primary = composer.rememberedValue()
                    if (changedSticker || primary === empty) {
                        primary = TaskRunnable(sticker, 12, scope as MutableState<*>)
                        composer.updateRememberedValue(primary)
                    }
                    val primaryAction = primary as () -> Unit
                    val onPick = extra as (Sticker) -> Unit
                    // The tap action is keyed on both onPick and the sticker, so a new picker
                    // callback also rebuilds it.
                    val invalid = composer.changed(onPick) or composer.changed(sticker)
                    var secondary = composer.rememberedValue()
                    if (invalid || secondary === empty) {
                        secondary = TaskRunnable(onPick, 13, sticker)
                        composer.updateRememberedValue(secondary)
                    }
                    // combinedClickable sends a long press to the first remembered action and a
                    // tap to the second.
                    ComposeCalls.AsyncImage(
                        file, "Sticker", cellModifier.combinedClickable(onLongClick = primaryAction, onClick = secondary as () -> Unit),
                        contentScale, composer, 1572912, 4024
                    )
                    // This closes the group opened for this sticker; the image emits its own node,
                    // so no endNode is needed here.
                    composer.endReplaceGroup()
                }
            }
        }
        // Unit is returned for every kind, whether the item was skipped, emitted or matched no
        // branch.
        return Unit
    }
}
