@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.chat.ui

import android.view.View
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsContext
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalGraphicsContext
import androidx.compose.ui.unit.IntOffset
import app.compose.ComposeCalls
import app.compose.set
import kotlinx.coroutines.CoroutineScope
import app.chat.model.Chat
import app.chat.model.Message
import app.tasks.AccountManager
import kotlin.jvm.internal.Lambda

/**
 * Content of one row in the message list: an optional date header, the selection/focus
 * highlight, the removal animation and either a system line or a message bubble.
 */
class ChatMessageItem(
    val messages: List<Message>,
    val selectedIds: SnapshotStateList<String>,
    val allMessages: List<Message>,
    val flashIds: SnapshotStateList<String>,
    val inputHandlers: Array<LayoutCoordinates?>,
    val itemBounds: HashMap<String, Any>,
    val pinnedIds: SnapshotStateList<CapturedBubble>,
    val focusedId: MutableState<Any?>,
    val hostView: View,
    val reactionPolicy: Chat,
    val actions: ChatClient,
    val reactionsByMessage: HashMap<String, Any>,
    val replyHandler: AccountManager,
    val scrollState: CoroutineScope,
    val listState: LazyListState,
    val menuItems: List<Any>,
    val selectedState: MutableState<Any?>,
    val pressState: MutableState<Any?>,
    val releaseState: MutableState<Any?>,
    val dragState: MutableState<Any?>,
    val swipeState: MutableState<Any?>,
    val overlayState: MutableState<Any?>,
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(item: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        val dirty: Int
        // The item bit pair is filled from composer.changed(item) only when the caller left bits 0x6 at
        // zero; otherwise the caller's value is kept.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(item)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        // The body runs unless the bits under mask 0x93 read exactly 0x92 and composer.skipping holds;
        // in that case only composer.skipToGroupEnd() is called.
        if (((if ((changed and 0x30) == 0) dirty or (if (composer.changed(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val message = messages[index]
            composer.startReplaceGroup(1823439387)
            val id = message.id
            val selection = selectedIds
            val isSelected = selection.contains(id)
            val neighbours = allMessages
            // The same index is used for messages and allMessages, so both lists must be in the
            // same order. The casts allow null, and the header and grouping logic below treat null
            // as having no neighbour.
            val previous = neighbours.getOrNull(index - 1) as Message?
            var next = neighbours.getOrNull(index + 1) as Message?
            val timestamp = message.timestamp
            // A header is shown unless the previous message is from the same day.
            val showDateHeader = !(previous != null && isSameDay(previous.timestamp, timestamp))
            val isRemoving = flashIds.contains(id)
            // removal moves toward 1 while the id is in flashIds and back toward 0 once it leaves.
            val target = if (isRemoving) 1.0f else 0.0f
            val removal = ComposeCalls.animateFloatAsState(target, tween<Float>(820, easing = LinearEasing), 0.01f, "del", null, composer, 3072, 20)
            // Height factor: stays 1 for the first half of the removal, then collapses to 0.
            val shrink = 1.0f - FastOutSlowInEasing.transform((((removal.value as Number).toFloat() - 0.5f) / 0.5f).coerceIn(0.0f, 1.0f))
            val empty = Composer.Empty
            val layer: GraphicsLayer?
            if (isRemoving) {
                composer.startReplaceGroup(-1326614021)
                val graphicsContext = composer.consume(LocalGraphicsContext) as GraphicsContext
                var holder = composer.rememberedValue()
                if (holder === empty) {
                    holder = LayerHolder(graphicsContext)
                    composer.updateRememberedValue(holder)
                }
                layer = (holder as LayerHolder).r
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(1824666489)
                composer.endReplaceGroup()
                layer = null
            }
            val idChanged = composer.changed(id)
            var stateSlot = composer.rememberedValue()
            // The captured flag is recreated as false whenever the row shows a different id, so a
            // recycled slot never inherits the previous message's flag.
            if (idChanged || stateSlot === empty) {
                stateSlot = mutableStateOf(false)
                composer.updateRememberedValue(stateSlot)
            }
            val captured = stateSlot as MutableState<Boolean>
            val handlers = inputHandlers
            val bounds = itemBounds
            // The capture effect runs only while removing with a layer. Its object is rebuilt when
            // any listed input changes, so it never holds stale handlers, bounds, message,
            // pinnedIds or layer.
            if (isRemoving && layer != null) {
                composer.startReplaceGroup(-1326608475)
                val effectInputsChanged = composer.changedInstance(handlers) or composer.changedInstance(bounds) or composer.changedInstance(message) or
                    composer.changed(pinnedIds) or composer.changedInstance(layer) or composer.changed(captured)
                var effect = composer.rememberedValue()
                if (effectInputsChanged || effect === empty) {
                    effect = LayerCaptureEffect(inputHandlers, itemBounds, message, pinnedIds, layer, captured, null)
                    composer.updateRememberedValue(effect)
                }
                ComposeCalls.LaunchedEffect(id, effect as Function2<*, *, *>, composer, 0)
            } else {
                composer.startReplaceGroup(1792967006)
            }
            composer.endReplaceGroup()
            var base: Modifier = Modifier
            val fadeOut = tween<Float>(260)
            val offset = IntOffset(1, 1)
            val threshold = offset
            val placement = SpringSpec(0.9f, 420.0f, threshold)
            val element = with(item) { Modifier.animateItem(null, placement, fadeOut) }
            val boundsChanged = composer.changedInstance(bounds) or composer.changedInstance(message)
            var onPlaced = composer.rememberedValue()
            if (boundsChanged || onPlaced === empty) {
                onPlaced = BoundsRecorder(bounds, message, 0)
                composer.updateRememberedValue(onPlaced)
            }
            val placed = element.onGloballyPositioned(onPlaced as (LayoutCoordinates) -> Unit)
            val drawModifier: Modifier
            // The layer is drawn only until captured turns true; after that the row draws through
            // base alone.
            if (layer != null && !(captured.value as Boolean)) {
                composer.startReplaceGroup(-1326576137)
                val layerChanged = composer.changedInstance(layer)
                var draw = composer.rememberedValue()
                if (layerChanged || draw === empty) {
                    draw = LayerDrawer(layer, 1)
                    composer.updateRememberedValue(draw)
                }
                drawModifier = base.drawWithContent(draw as androidx.compose.ui.graphics.drawscope.ContentDrawScope.() -> Unit)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1326572372)
                composer.endReplaceGroup()
                drawModifier = base
            }
            val withDraw = placed.then(drawModifier)
            val shrinkModifier: Modifier
            // The height is adjusted only once removal has left 0, so rows not being removed keep
            // the plain base modifier.
            if ((removal.value as Number).toFloat() > 0.0f) {
                composer.startReplaceGroup(-1326558476)
                val shrinkChanged = composer.changed(shrink)
                var measure = composer.rememberedValue()
                if (shrinkChanged || measure === empty) {
                    measure = ShrinkLayout(shrink)
                    composer.updateRememberedValue(measure)
                }
                val layout = base.layout(measure as androidx.compose.ui.layout.MeasureScope.(androidx.compose.ui.layout.Measurable, androidx.compose.ui.unit.Constraints) -> androidx.compose.ui.layout.MeasureResult)
                val capturedChanged = composer.changed(captured)
                var layerBlock = composer.rememberedValue()
                if (capturedChanged || layerBlock === empty) {
                    layerBlock = StateCallback(0, captured)
                    composer.updateRememberedValue(layerBlock)
                }
                shrinkModifier = layout.graphicsLayer(layerBlock as androidx.compose.ui.graphics.GraphicsLayerScope.() -> Unit)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1326556020)
                composer.endReplaceGroup()
                shrinkModifier = base
            }
            val rowModifier = withDraw.then(shrinkModifier)
            val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val columnKey = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnModifier = ComposeCalls.materializeModifier(composer, rowModifier)
            val factory = ComposeCalls.getConstructor()
            // The applier check is computed once here and reused for the inner box below.
            val validApplier = composer.applier is androidx.compose.runtime.Applier<*>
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
            set(composer, columnPolicy, setMeasurePolicy)
            val setLocals = ComposeCalls.getSetResolvedCompositionLocals()
            set(composer, columnLocals, setLocals)
            val setKeyHash = ComposeCalls.getSetCompositeKeyHash()
            // The key hash is written on first insertion or when the stored value differs from
            // columnKey.
            if (composer.inserting || composer.rememberedValue() != columnKey) {
                composer.updateRememberedValue(columnKey); composer.apply(columnKey, setKeyHash)
            }
            val setModifier = ComposeCalls.getSetModifier()
            set(composer, columnModifier, setModifier)
            if (showDateHeader) {
                composer.startReplaceGroup(1320272286)
                ComposeCalls.DateHeader(timestamp, composer, 0)
            } else {
                composer.startReplaceGroup(-2054746316)
            }
            composer.endReplaceGroup()
            val fullWidth = base.fillMaxWidth(1.0f)
            val focused = focusedId
            val background: Color
            // Selection takes priority over focus. A selected row uses the 0.18 tint even when it
            // is also focused, and only a focused row that is not selected gets 0.28.
            if (isSelected) {
                background = AppColors.accent().copy(alpha = 0.18f)
            } else if ((focused.value as String?) != id) {
                background = Color.Transparent
            } else {
                background = AppColors.accent().copy(alpha = 0.28f)
            }
            val highlighted = fullWidth.background(background, RectangleShape)
            if (!selection.isEmpty()) {
                composer.startReplaceGroup(1320281258)
                val messageChanged = composer.changedInstance(message)
                var toggle = composer.rememberedValue()
                if (messageChanged || toggle === empty) {
                    toggle = ItemAction(message, 2, selection)
                    composer.updateRememberedValue(toggle)
                }
                // base is reassigned here. The modifiers built above already used the earlier
                // value, so only boxModifier gets the tap handling. Tapping a row toggles it only
                // while at least one message is selected.
                base = base.clickable(onClick = toggle as () -> Unit)
            } else {
                composer.startReplaceGroup(1320282326)
            }
            composer.endReplaceGroup()
            val boxModifier = highlighted.then(base)
            val boxPolicy = ComposeCalls.boxMeasurePolicy(Alignment.TopStart, false)
            val boxKey = composer.compoundKeyHash
            val boxLocals = composer.currentCompositionLocalMap
            val boxContent = ComposeCalls.materializeModifier(composer, boxModifier)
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
            set(composer, boxPolicy, setMeasurePolicy)
            set(composer, boxLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != boxKey) {
                composer.updateRememberedValue(boxKey); composer.apply(boxKey, setKeyHash)
            }
            set(composer, boxContent, setModifier)
            val kind = message.kind
            // This is an exact, case-sensitive match. Any other kind, including null, takes the
            // bubble branch.
            val isSystem = kind == "system"
            val text = message.text
            val view = hostView
            if (isSystem) {
                composer.startReplaceGroup(648160201)
                val viewChanged = composer.changedInstance(view) or composer.changedInstance(message)
                var onTap = composer.rememberedValue()
                if (viewChanged || onTap === empty) {
                    onTap = BubbleAction(2, message, view, selection, false)
                    composer.updateRememberedValue(onTap)
                }
                ComposeCalls.SystemMessage(text, onTap as Function0<*>, composer, 0)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1381736141)
                val chat = reactionPolicy
                // The sender is shown in groups and channels, but a name is looked up only for
                // groups, so channel bubbles receive a null senderName.
                val showSender = chat.isGroup || chat.isSelf
                val senderId = message.sender
                val senderName = if (chat.isGroup) chat.getRole(senderId) else null
                val isOwn = chat.isOwner(senderId)
                val selecting = !selection.isEmpty()
                // A date header always starts a new group, even when the previous message has the
                // same sender.
                val startsGroup = showDateHeader || !isSameGroup(previous, message)
                if (next == null) {
                    // The last message gets a stand-in successor from another sender, so it always ends its group.
                    next = message.copy(sender = "\u0000")
                }
                // With the successor set above, the final message always ends its group.
                val endsGroup = !isSameGroup(message, next)
                val client = actions
                val clientChanged = composer.changedInstance(client)
                val tapChanged = composer.changedInstance(view) or clientChanged or composer.changedInstance(handlers)
                val reactions = reactionsByMessage
                val tapInputsChanged = tapChanged or composer.changedInstance(reactions) or composer.changedInstance(message)
                var onTap = composer.rememberedValue()
                if (tapInputsChanged || onTap === empty) {
                    onTap = MessageClickAction(
                        actions, inputHandlers, reactionsByMessage, message, selectedIds, hostView,
                        selectedState, pressState, releaseState
                    )
                    composer.updateRememberedValue(onTap)
                }
                val onTapAction = onTap as Function0<*>
                val longPressChanged = composer.changedInstance(client) or composer.changedInstance(message)
                var onLongPress = composer.rememberedValue()
                if (longPressChanged || onLongPress === empty) {
                    onLongPress = BubbleAction(client, message, selection)
                    composer.updateRememberedValue(onLongPress)
                }
                val onLongPressAction = onLongPress as Function0<*>
                val replies = replyHandler
                val replyChanged = composer.changedInstance(replies) or composer.changedInstance(message)
                var onReply = composer.rememberedValue()
                if (replyChanged || onReply === empty) {
                    onReply = ItemAction(3, replies, message, false)
                    composer.updateRememberedValue(onReply)
                }
                val onReplyAction = onReply as Function0<*>
                val menuChanged = composer.changedInstance(chat) or composer.changedInstance(replies) or composer.changedInstance(client) or composer.changedInstance(message)
                var onMenu = composer.rememberedValue()
                if (menuChanged || onMenu === empty) {
                    onMenu = MessageMenuAction(reactionPolicy, replyHandler, actions, message, dragState, swipeState)
                    composer.updateRememberedValue(onMenu)
                }
                val onMenuAction = onMenu as Function0<*>
                val reactChanged = composer.changedInstance(replies) or composer.changedInstance(message)
                var onReact = composer.rememberedValue()
                if (reactChanged || onReact === empty) {
                    onReact = ReactionAction(replies, 0, message)
                    composer.updateRememberedValue(onReact)
                }
                val onReactAction = onReact as Function1<*, *>
                val listChanged = composer.changedInstance(neighbours)
                val scope = scrollState
                val scopeChanged = listChanged or composer.changedInstance(scope)
                val state = listState
                val scrollChanged = scopeChanged or composer.changed(state)
                var onJump = composer.rememberedValue()
                // The jump action is rebuilt when the message list, scrollState or listState
                // change. focusedId is passed along but does not trigger a rebuild.
                if (scrollChanged || onJump === empty) {
                    onJump = ScrollToMessageAction(neighbours, scope, focused, state)
                    composer.updateRememberedValue(onJump)
                }
                val onJumpAction = onJump as Function1<*, *>
                var onOverlay = composer.rememberedValue()
                // This callback has no inputs to compare. It is created once per slot and keeps
                // the first overlayState it saw.
                if (onOverlay === empty) {
                    onOverlay = StateCallback(1, overlayState)
                    composer.updateRememberedValue(onOverlay)
                }
                val onOverlayAction = onOverlay as Function1<*, *>
                val reactionsChanged = composer.changedInstance(reactions) or composer.changedInstance(message)
                var onMeasured = composer.rememberedValue()
                // Reaction bounds are recorded with mode 1 into reactionsByMessage; mode 0 above
                // records into itemBounds.
                if (reactionsChanged || onMeasured === empty) {
                    onMeasured = BoundsRecorder(reactions, message, 1)
                    composer.updateRememberedValue(onMeasured)
                }
                ComposeCalls.MessageBubble(
                    message, showSender, senderName, isOwn, selecting, onTapAction, onLongPressAction,
                    onReplyAction, onMenuAction, onReactAction, onJumpAction, startsGroup, endsGroup,
                    onOverlayAction, onMeasured as Function1<*, *>, menuItems, composer, 0, 3072
                )
                composer.endReplaceGroup()
            }
            composer.endNode(); composer.endNode(); composer.endReplaceGroup()
        }
    }
}
