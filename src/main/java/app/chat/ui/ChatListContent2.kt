/*
 * Implements a Compose callback class in which the `kind` field chooses one of five behaviours,
 * and the four untyped fields hold that behaviour's inputs. For kinds 0, 1 and 3 and any other
 * value outside 0 to 3, the two arguments are a Composer and its change bits, and the code emits
 * UI. Kind 0 builds a button row with optional filter chips, kind 1 a confirm button, kind 3 a
 * search field and the remaining kinds a task-state button. Kind 2 instead receives a File and a
 * Long and starts a file send on the view model's scope. Click and change handlers are kept in
 * remembered slots, so recomposition reuses them until an input they check changes.
 */
package app.chat.ui

import android.content.Context
import app.chat.model.Message
import app.chat.viewmodel.SendFileTask
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.compose.ComposeCalls
import app.compose.set
import app.tasks.AccountManager
import app.tasks.ReleaseInfo
import app.tasks.RunningState
import app.tasks.TaskState
import kotlinx.coroutines.launch
import java.io.File

/**
 * The secondary constructors reorder their arguments into primary through quaternary for kinds 1
 * to 3. Kind 0 and any kind above 3 can be built only through this primary constructor. Its
 * arguments must have the types the matching branch casts to, or invoke throws ClassCastException.
 */
class ChatListContent2(
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
    @JvmField val tertiary: Any?,
    @JvmField val quaternary: Any?,
    @JvmField val kind: Int,
) : Function2<Any?, Any?, Unit> {

    /**
     * Kind 2: client goes to primary, replyState to secondary, viewModel to tertiary and chatId to
     * quaternary, which matches the casts in the kind 2 branch.
     */
    constructor(client: HapticFeedbackHelper, viewModel: AccountManager, chatId: String, replyState: MutableState<*>) :
        this(client, replyState, viewModel, chatId, 2)

    /**
     * Kind 1: chats goes to primary, nameState to secondary, otherState to tertiary and onSubmit
     * to quaternary.
     */
    constructor(onSubmit: Function3<Any?, Any?, Any?, Any?>, chats: ArrayList<*>, nameState: MutableState<*>, otherState: MutableState<*>) :
        this(chats, nameState, otherState, onSubmit, 1)

    /**
     * Kind 3: focusRequester goes to primary, queryState to secondary, otherState to tertiary and
     * client to quaternary.
     */
    constructor(focusRequester: FocusRequester, client: HapticFeedbackHelper, queryState: MutableState<*>, otherState: MutableState<*>) :
        this(focusRequester, queryState, otherState, client, 3)

    /**
     * For every kind except 2, p1 is the Composer and p2 its change-bit Int. For kind 2, p1 is the
     * File and p2 the Long duration.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        val modifier: Modifier = Modifier
        // rememberedValue returns Composer.Empty for a slot that has never been written, so
        // comparing with it detects the first composition of a group.
        val empty = Composer.Empty
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                // When the low two bits of p2 equal 2 and composer.skipping is true, only composer.skipToGroupEnd()
                // runs and nothing below is built.
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fullWidth = modifier.fillMaxWidth(1.0f)
                    val horizontalPadding = 14f
                    val headerModifier = fullWidth.padding(horizontalPadding.dp, 6.dp)
                    val spacing = 8f
                    val arrangement = Arrangement.spacedBy(spacing.dp)
                    val alignTop = Alignment.Top
                    // The row spaces its children 8 dp apart and aligns them to the top. The
                    // header modifier adds 14 dp of horizontal and 6 dp of vertical padding.
                    val rowPolicy = ComposeCalls.rowMeasurePolicy(arrangement, alignTop, composer, 6)
                    val keyHash = ComposeCalls.compoundKeyHash(composer)
                    val locals = composer.currentCompositionLocalMap
                    val materialized = ComposeCalls.materializeModifier(composer, headerModifier)
                    val nodeFactory = ComposeCalls.getConstructor()
                    val hasApplier = composer.applier is androidx.compose.runtime.Applier<*>
                    if (!hasApplier) {
                        ComposeCalls.invalidApplier()
                    }
                    // This startReusableNode is matched by the endNode after the second button.
                    // createNode runs on first insertion and useNode reuses the existing node on
                    // recomposition.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeCalls.getSetMeasurePolicy()
                    set(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = ComposeCalls.getSetResolvedCompositionLocals()
                    set(composer, locals, setLocals)
                    val setKeyHash = ComposeCalls.getSetCompositeKeyHash()
                    // The key hash is stored and applied only on insertion or when it differs from
                    // the remembered one, so an unchanged hash is not applied again.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash)
                    }
                    val setModifier = ComposeCalls.getSetModifier()
                    set(composer, materialized, setModifier)
                    val rowScope = ComposeCalls.rowScope()
                    // Remembered slots are read by position, so the rememberedValue calls here
                    // must keep the same order on every composition. Reordering them would hand
                    // one callback the value stored for another.
                    var onFirstClick = composer.rememberedValue()
                    if (onFirstClick === empty) {
                        // No input is checked before reuse, so the first button's action is built
                        // once and then kept for the life of this group. The same holds for the
                        // second button.
                        onFirstClick = StateActions(27, secondary as MutableState<Any?>)
                        composer.updateRememberedValue(onFirstClick)
                    }
                    // Both buttons get weight 1 with fill from the row scope, so they split the
                    // width left after the 8 dp gap equally.
                    ComposeCalls.OutlinedButton(onFirstClick as () -> Unit, with(rowScope) { modifier.weight(1f, true) }, false, null, null, null, null,
                        null, null, ChatComposables.firstButtonContent, composer, 805306374, 508)
                    var onSecondClick = composer.rememberedValue()
                    if (onSecondClick === empty) {
                        onSecondClick = StateActions(28, tertiary as MutableState<Any?>)
                        composer.updateRememberedValue(onSecondClick)
                    }
                    ComposeCalls.OutlinedButton(onSecondClick as () -> Unit, with(rowScope) { modifier.weight(1f, true) }, false, null, null, null, null,
                        null, null, ChatComposables.secondButtonContent, composer, 805306374, 508)
                    // This closes the header row, so the filter row below is its sibling rather
                    // than its child.
                    composer.endNode()
                    // Chips appear only when primary holds at least one item. The else branch
                    // still opens and closes an empty group under its own key, so composition can
                    // tell the two outcomes apart.
                    if (!(primary as List<*>).isEmpty()) {
                        composer.startReplaceGroup(-1479873679)
                        val filterModifier = modifier.padding(horizontalPadding.dp, 4.dp)
                        val filterPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.spacedBy(spacing.dp), alignTop, composer, 6)
                        val filterKeyHash = ComposeCalls.compoundKeyHash(composer)
                        val filterLocals = composer.currentCompositionLocalMap
                        val filterMaterialized = ComposeCalls.materializeModifier(composer, filterModifier)
                        if (!hasApplier) {
                            ComposeCalls.invalidApplier()
                        }
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        set(composer, filterPolicy, setMeasurePolicy)
                        set(composer, filterLocals, setLocals)
                        if (composer.inserting || composer.rememberedValue() != filterKeyHash) {
                            composer.updateRememberedValue(filterKeyHash); composer.apply(filterKeyHash, setKeyHash)
                        }
                        set(composer, filterMaterialized, setModifier)
                        composer.startReplaceGroup(1046303840)
                        // Filter chips: false shows all chats, true only missed ones
                        for (pair in listOf(Pair(false, "All"), Pair(true, "Missed"))) {
                            val missedOnly = pair.first
                            val label = pair.second
                            val filterState: State<*> = quaternary as MutableState<*>
                            // Example: with quaternary holding false, the All chip is selected
                            // (semi-bold, primary text colour, accent background) and Missed is
                            // not (normal weight, secondary text colour, surfaceVariant
                            // background).
                            val selected = (filterState.value as Boolean) == missedOnly
                            val fontSize = ComposeCalls.getSp(13)
                            val fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal
                            val textColor = if (selected) AppColors.primaryText() else AppColors.secondaryText()
                            val chipModifier = (
                                modifier.clip(CircleShape)).background(
                                if (selected) AppColors.accent() else AppColors.surfaceVariant(), RectangleShape
                            )
                            // The chip's handler is rebuilt when the state object or the chip's
                            // flag changes. The loop runs twice, so each chip reads and writes its
                            // own slot in turn.
                            val dirty = composer.changed(filterState) or composer.changed(missedOnly)
                            var onFilterClick = composer.rememberedValue()
                            if (dirty || onFilterClick === empty) {
                                onFilterClick = FilterClick(0, filterState as MutableState<Any?>, missedOnly)
                                composer.updateRememberedValue(onFilterClick)
                            }
                            // clickable is applied before padding, so the 16 by 7 dp padding lies
                            // inside the clipped, clickable chip area.
                            ComposeCalls.ShowTextLine(label,
                                chipModifier.clickable(
                                    onClick = onFilterClick as () -> Unit).padding(16.dp, 7.dp), textColor.value.toLong(), fontSize, null,
                                fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0,
                                131024)
                        }
                        // These close, in order, the loop group, the filter row node and the
                        // replace group opened for the non-empty case.
                        composer.endReplaceGroup(); composer.endNode(); composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1363523731)
                        composer.endReplaceGroup()
                    }
                }
            }
            1 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The submit handler is recreated when onSubmit changes or when primary is a
                    // different list instance. Otherwise the remembered handler is reused.
                    val onSubmit = quaternary as Function3<Any?, Any?, Any?, Any?>
                    val submitChanged = composer.changed(onSubmit)
                    val list = primary as List<*>
                    val dirty = submitChanged or composer.changedInstance(list)
                    var onClick = composer.rememberedValue()
                    val nameState = secondary as MutableState<*>
                    if (dirty || onClick === empty) {
                        onClick = SubmitAction(onSubmit, list as ArrayList<*>, nameState, tertiary as MutableState<*>, 3)
                        composer.updateRememberedValue(onClick)
                    }
                    // The button is enabled only when the name is not blank and at least two chats
                    // are in the list. Example: name "Team" with 2 chats enables it, while a blank
                    // name or a single chat disables it.
                    ComposeCalls.TextButton(onClick as () -> Unit, null, !(nameState.value as String).isBlank() && list.size >= 2,
                        null, null, null, null, null, null, ChatComposables.confirmButtonContent, composer, 805306368,
                        506)
                }
            }
            2 -> {
                // This branch runs as a plain callback with no Composer involved.
                val file = p1 as File
                val duration = p2 as Long
                (primary as HapticFeedbackHelper).performConfirm()
                val replyState = secondary as MutableState<Any?>
                // The reply is read before replyState is cleared below, so the task keeps the
                // message being answered while the UI drops it at once.
                val reply = replyState.value as Message?
                val viewModel = tertiary as AccountManager
                val chatId = quaternary as String
                val task = SendFileTask(viewModel, file, reply, chatId, duration, null)
                // The task is launched on the view model's scope, so invoke returns before the
                // send finishes.
                viewModel.scope.launch(block = task)
                replyState.value = null
            }
            3 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val queryState: State<*> = secondary as MutableState<*>
                    val query = queryState.value as String
                    val fieldModifier = (
                        modifier.fillMaxWidth(1.0f)).focusRequester(primary as FocusRequester
                    )
                    val transparent = Color.Transparent.value.toLong()
                    // Three of the colour arguments are transparent and one is the accent colour.
                    val colors = ComposeCalls.textFieldColors(transparent, transparent, 0L, AppColors.accent().value.toLong(), transparent, composer,
                        2147477455)
                    val client = quaternary as HapticFeedbackHelper
                    val clientChanged = composer.changedInstance(client)
                    var onValueChange = composer.rememberedValue()
                    // The change handler is rebuilt only when the client instance changes.
                    // queryState and tertiary are captured at build time.
                    if (clientChanged || onValueChange === empty) {
                        onValueChange = QueryChange(client, queryState as MutableState<Any?>, tertiary as MutableState<Any?>, 8)
                        composer.updateRememberedValue(onValueChange)
                    }
                    ComposeCalls.TextField(query, onValueChange as (Any?) -> Any?, fieldModifier, false, false, null, null,
                        ChatComposables.searchPlaceholder, null, null, null, null, null, false, null, null, null, true,
                        0, 0, null, null, colors, composer, 12582912, 12582912, 0, 4063096)
                }
            }
            else -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This branch runs for any kind outside 0 to 3.
                    val controller = primary as DownloadController
                    val controllerChanged = composer.changedInstance(controller)
                    val context = secondary as Context
                    val contextChanged = controllerChanged or composer.changedInstance(context)
                    val state = tertiary as TaskState
                    val dirty = contextChanged or composer.changedInstance(state)
                    var onClick = composer.rememberedValue()
                    // The click handler is rebuilt if the controller, context or task-state
                    // instance changes.
                    if (dirty || onClick === empty) {
                        onClick = DialogActions(controller, context, state, 4)
                        composer.updateRememberedValue(onClick)
                    }
                    // The button is disabled while the state is a RunningState. Any other
                    // TaskState enables it.
                    val enabled = state !is RunningState
                    val info = quaternary as ReleaseInfo
                    // The label is a remembered composable lambda built from the same state, info
                    // and context, so its text follows the state that drives the button.
                    ComposeCalls.TextButton(onClick as () -> Unit, null, enabled, null, null, null, null, null, null,
                        ComposeCalls.rememberComposableLambda(823411399, UpdateTextButton(state, info, context, 1), composer), composer, 805306368, 506)
                }
            }
        }
    }
}
