package app.chat.ui

import android.view.View
import androidx.compose.foundation.lazy.layout.LazyLayoutAnimateItemElement
import app.chat.model.Chat
import app.chat.model.Message
import app.util.ReplyHandler
import kotlin.jvm.internal.Lambda

/**
 * Content of one row in the message list: an optional date header, the selection/focus
 * highlight, the removal animation and either a system line or a message bubble.
 */
class ChatMessageItem(
    val messages: List<Message>,
    val selectedIds: R0.s_2,
    val allMessages: List<Message>,
    val flashIds: R0.s_2,
    val inputHandlers: Array<q1.t_2>,
    val itemBounds: HashMap<String, Any>,
    val pinnedIds: R0.s_2,
    val focusedId: H0.d0_2,
    val hostView: View,
    val reactionPolicy: Chat,
    val actions: ChatClient,
    val reactionsByMessage: HashMap<String, Any>,
    val replyHandler: ReplyHandler,
    val scrollState: c7.y,
    val listState: p0.z_2,
    val menuItems: List<Any>,
    val selectedState: H0.d0_2,
    val pressState: H0.d0_2,
    val releaseState: H0.d0_2,
    val dragState: H0.d0_2,
    val swipeState: H0.d0_2,
    val overlayState: H0.d0_2,
) : Lambda<Unit>(4), Function4<p0.c_2, Int, H0.q_2, Int, Unit> {

    override fun invoke(item: p0.c_2, index: Int, composer: H0.q_2, changed: Int) {
        val dirty: Int
        // The item bit pair is filled from composer.h(item) only when the caller left bits 0x6 at
        // zero; otherwise the caller's value is kept.
        if ((changed and 6) == 0) {
            dirty = (if (composer.h(item)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        // The body runs unless the bits under mask 0x93 read exactly 0x92 and composer.E() holds;
        // in that case only composer.T() is called.
        if (((if ((changed and 0x30) == 0) dirty or (if (composer.f(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.E()) {
            composer.T()
        } else {
            val message = messages[index]
            composer.Z(1823439387)
            val id = message.id
            val selection = selectedIds
            val isSelected = selection.contains(id)
            val neighbours = allMessages
            // The same index is used for messages and allMessages, so both lists must be in the
            // same order. The casts allow null, and the header and grouping logic below treat null
            // as having no neighbour.
            val previous = E6.n_2.z(index - 1, neighbours) as Message?
            var next = E6.n_2.z(index + 1, neighbours) as Message?
            val timestamp = message.timestamp
            // A header is shown unless the previous message is from the same day.
            val showDateHeader = !(previous != null && DateHeaderKt.isSameDay(previous.timestamp, timestamp))
            val isRemoving = flashIds.contains(id)
            // removal moves toward 1 while the id is in flashIds and back toward 0 once it leaves.
            val target = if (isRemoving) 1.0f else 0.0f
            val removal = i0.h_2.b(target, i0.e_2.o(820, 0, i0.A_2.d, 2), "del", composer, 3072, 20)
            // Height factor: stays 1 for the first half of the removal, then collapses to 0.
            val shrink = 1.0f - i0.A_2.a.c(c5.j2_2.e(((removal.value as Number).toFloat() - 0.5f) / 0.5f, 0.0f, 1.0f))
            val empty = H0.m_2.a
            val layer: d1.c_2?
            if (isRemoving) {
                composer.Z(-1326614021)
                val graphicsContext = composer.m(t1.l0_2.e) as a1.C_2
                var holder = composer.O()
                if (holder === empty) {
                    holder = a1.D_2(graphicsContext)
                    composer.j0(holder)
                }
                layer = (holder as a1.D_2).r
                composer.r(false)
            } else {
                composer.Z(1824666489)
                composer.r(false)
                layer = null
            }
            val idChanged = composer.h(id)
            var stateSlot = composer.O()
            // The captured flag is recreated as false whenever the row shows a different id, so a
            // recycled slot never inherits the previous message's flag.
            if (idChanged || stateSlot === empty) {
                stateSlot = H0.d_2.S(false, H0.X_2.Z)
                composer.j0(stateSlot)
            }
            val captured = stateSlot as H0.d0_2
            val handlers = inputHandlers
            val bounds = itemBounds
            // The capture effect runs only while removing with a layer. Its object is rebuilt when
            // any listed input changes, so it never holds stale handlers, bounds, message,
            // pinnedIds or layer.
            if (isRemoving && layer != null) {
                composer.Z(-1326608475)
                val effectInputsChanged = composer.j(handlers) or composer.j(bounds) or composer.j(message) or
                    composer.h(pinnedIds) or composer.j(layer) or composer.h(captured)
                var effect = composer.O()
                if (effectInputsChanged || effect === empty) {
                    effect = LayerCaptureEffect(inputHandlers, itemBounds, message, pinnedIds, layer, captured, null)
                    composer.j0(effect)
                }
                H0.d_2.f(composer, effect as Function2<*, *, *>, id)
            } else {
                composer.Z(1792967006)
            }
            composer.r(false)
            var base: T0.q_2 = T0.n_2.b
            val fadeOut = i0.e_2.o(260, 0, null, 6)
            val offset = a5.i7.a(1, 1)
            val threshold = N1.h_2(offset)
            val placement = i0.f0_2(0.9f, 420.0f, threshold)
            val element = LazyLayoutAnimateItemElement(null, placement, fadeOut)
            val boundsChanged = composer.j(bounds) or composer.j(message)
            var onPlaced = composer.O()
            if (boundsChanged || onPlaced === empty) {
                onPlaced = BoundsRecorder(bounds, message, 0)
                composer.j0(onPlaced)
            }
            val placed = androidx.compose.ui.layout.a_2.d(element, onPlaced as Function1<*, *>)
            val drawModifier: T0.q_2
            // The layer is drawn only until captured turns true; after that the row draws through
            // base alone.
            if (layer != null && !(captured.value as Boolean)) {
                composer.Z(-1326576137)
                val layerChanged = composer.j(layer)
                var draw = composer.O()
                if (layerChanged || draw === empty) {
                    draw = LayerDrawer(layer, 1)
                    composer.j0(draw)
                }
                drawModifier = androidx.compose.ui.draw.a_2.c(base, draw as Function1<*, *>)
                composer.r(false)
            } else {
                composer.Z(-1326572372)
                composer.r(false)
                drawModifier = base
            }
            val withDraw = placed.j(drawModifier)
            val shrinkModifier: T0.q_2
            // The height is adjusted only once removal has left 0, so rows not being removed keep
            // the plain base modifier.
            if ((removal.value as Number).toFloat() > 0.0f) {
                composer.Z(-1326558476)
                val shrinkChanged = composer.e(shrink)
                var measure = composer.O()
                if (shrinkChanged || measure === empty) {
                    measure = ShrinkLayout(shrink)
                    composer.j0(measure)
                }
                val layout = androidx.compose.ui.layout.a_2.b(base, measure as Function3<*, *, *, *>)
                val capturedChanged = composer.h(captured)
                var layerBlock = composer.O()
                if (capturedChanged || layerBlock === empty) {
                    layerBlock = StateCallback(0, captured)
                    composer.j0(layerBlock)
                }
                shrinkModifier = androidx.compose.ui.graphics.a_2.a(layout, layerBlock as Function1<*, *>)
                composer.r(false)
            } else {
                composer.Z(-1326556020)
                composer.r(false)
                shrinkModifier = base
            }
            val rowModifier = withDraw.j(shrinkModifier)
            val columnPolicy = o0.w_2.a(o0.n_2.c, T0.b_2.g0, composer, 0)
            val columnKey = composer.P
            val columnLocals = composer.o()
            val columnModifier = T0.a_2.d(composer, rowModifier)
            val factory = s1.i_2.b
            // The applier check is computed once here and reused for the inner box below.
            val validApplier = composer.a is H0.e_2
            if (!validApplier) {
                H0.d_2.L()
                throw NullPointerException()
            }
            composer.d0()
            if (composer.O) {
                composer.n(factory)
            } else {
                composer.m0()
            }
            val setMeasurePolicy = s1.i_2.e
            H0.d_2.d0(composer, setMeasurePolicy, columnPolicy)
            val setLocals = s1.i_2.d
            H0.d_2.d0(composer, setLocals, columnLocals)
            val setKeyHash = s1.i_2.f
            // The key hash is written on first insertion or when the stored value differs from
            // columnKey.
            if (composer.O || composer.O() != columnKey) {
                N.d_2.u(columnKey, composer, columnKey, setKeyHash)
            }
            val setModifier = s1.i_2.c
            H0.d_2.d0(composer, setModifier, columnModifier)
            if (showDateHeader) {
                composer.Z(1320272286)
                DateHeaderKt.DateHeader(timestamp, composer, 0)
            } else {
                composer.Z(-2054746316)
            }
            composer.r(false)
            val fullWidth = androidx.compose.foundation.layout.d_2.d(base, 1.0f)
            val focused = focusedId
            val background: Long
            // Selection takes priority over focus. A selected row uses the 0.18 tint even when it
            // is also focused, and only a focused row that is not selected gets 0.28.
            if (isSelected) {
                background = a1.t_2.c(ChatThemes.accentColor(), 0.18f)
            } else if ((focused.value as String?) != id) {
                background = a1.t_2.g
            } else {
                background = a1.t_2.c(ChatThemes.accentColor(), 0.28f)
            }
            val highlighted = androidx.compose.foundation.a_2.b(fullWidth, background, a1.O_2.a)
            if (!selection.isEmpty()) {
                composer.Z(1320281258)
                val messageChanged = composer.j(message)
                var toggle = composer.O()
                if (messageChanged || toggle === empty) {
                    toggle = ItemAction(message, 2, selection)
                    composer.j0(toggle)
                }
                // base is reassigned here. The modifiers built above already used the earlier
                // value, so only boxModifier gets the tap handling. Tapping a row toggles it only
                // while at least one message is selected.
                base = androidx.compose.foundation.a_2.f(base, false, null, null, toggle as Function0<*>, 7)
            } else {
                composer.Z(1320282326)
            }
            composer.r(false)
            val boxModifier = highlighted.j(base)
            val boxPolicy = o0.s_2.e(T0.b_2.b, false)
            val boxKey = composer.P
            val boxLocals = composer.o()
            val boxContent = T0.a_2.d(composer, boxModifier)
            if (!validApplier) {
                H0.d_2.L()
                throw NullPointerException()
            }
            composer.d0()
            if (composer.O) {
                composer.n(factory)
            } else {
                composer.m0()
            }
            H0.d_2.d0(composer, setMeasurePolicy, boxPolicy)
            H0.d_2.d0(composer, setLocals, boxLocals)
            if (composer.O || composer.O() != boxKey) {
                N.d_2.u(boxKey, composer, boxKey, setKeyHash)
            }
            H0.d_2.d0(composer, setModifier, boxContent)
            val kind = message.kind
            // This is an exact, case-sensitive match. Any other kind, including null, takes the
            // bubble branch.
            val isSystem = kind == "system"
            val text = message.text
            val view = hostView
            if (isSystem) {
                composer.Z(648160201)
                val viewChanged = composer.j(view) or composer.j(message)
                var onTap = composer.O()
                if (viewChanged || onTap === empty) {
                    onTap = BubbleAction(2, message, view, selection, false)
                    composer.j0(onTap)
                }
                ChatMessageKt.CallBubble(text, onTap as Function0<*>, composer, 0)
                composer.r(false)
            } else {
                composer.Z(-1381736141)
                val chat = reactionPolicy
                // The sender is shown in groups and channels, but a name is looked up only for
                // groups, so channel bubbles receive a null senderName.
                val showSender = chat.isGroup() || chat.isChannel()
                val senderId = message.senderId
                val senderName = if (chat.isGroup()) chat.memberName(senderId) else null
                val isOwn = chat.isOwnMessage(senderId)
                val selecting = !selection.isEmpty()
                // A date header always starts a new group, even when the previous message has the
                // same sender.
                val startsGroup = showDateHeader || !MessageGroupingKt.isSameGroup(previous, message)
                if (next == null) {
                    // The last message gets a stand-in successor from another sender, so it always ends its group.
                    next = message.copy(senderId = "\u0000")
                }
                // With the successor set above, the final message always ends its group.
                val endsGroup = !MessageGroupingKt.isSameGroup(message, next)
                val client = actions
                val clientChanged = composer.j(client)
                val tapChanged = composer.j(view) or clientChanged or composer.j(handlers)
                val reactions = reactionsByMessage
                val tapInputsChanged = tapChanged or composer.j(reactions) or composer.j(message)
                var onTap = composer.O()
                if (tapInputsChanged || onTap === empty) {
                    onTap = MessageClickAction(
                        actions, inputHandlers, reactionsByMessage, message, selectedIds, hostView,
                        selectedState, pressState, releaseState
                    )
                    composer.j0(onTap)
                }
                val onTapAction = onTap as Function0<*>
                val longPressChanged = composer.j(client) or composer.j(message)
                var onLongPress = composer.O()
                if (longPressChanged || onLongPress === empty) {
                    onLongPress = BubbleAction(client, message, selection)
                    composer.j0(onLongPress)
                }
                val onLongPressAction = onLongPress as Function0<*>
                val replies = replyHandler
                val replyChanged = composer.j(replies) or composer.j(message)
                var onReply = composer.O()
                if (replyChanged || onReply === empty) {
                    onReply = ItemAction(3, replies, message, false)
                    composer.j0(onReply)
                }
                val onReplyAction = onReply as Function0<*>
                val menuChanged = composer.j(chat) or composer.j(replies) or composer.j(client) or composer.j(message)
                var onMenu = composer.O()
                if (menuChanged || onMenu === empty) {
                    onMenu = MessageMenuAction(reactionPolicy, replyHandler, actions, message, dragState, swipeState)
                    composer.j0(onMenu)
                }
                val onMenuAction = onMenu as Function0<*>
                val reactChanged = composer.j(replies) or composer.j(message)
                var onReact = composer.O()
                if (reactChanged || onReact === empty) {
                    onReact = ReactionAction(replies, 0, message)
                    composer.j0(onReact)
                }
                val onReactAction = onReact as Function1<*, *>
                val listChanged = composer.j(neighbours)
                val scope = scrollState
                val scopeChanged = listChanged or composer.j(scope)
                val state = listState
                val scrollChanged = scopeChanged or composer.h(state)
                var onJump = composer.O()
                // The jump action is rebuilt when the message list, scrollState or listState
                // change. focusedId is passed along but does not trigger a rebuild.
                if (scrollChanged || onJump === empty) {
                    onJump = ScrollToMessageAction(neighbours, scope, focused, state)
                    composer.j0(onJump)
                }
                val onJumpAction = onJump as Function1<*, *>
                var onOverlay = composer.O()
                // This callback has no inputs to compare. It is created once per slot and keeps
                // the first overlayState it saw.
                if (onOverlay === empty) {
                    onOverlay = StateCallback(1, overlayState)
                    composer.j0(onOverlay)
                }
                val onOverlayAction = onOverlay as Function1<*, *>
                val reactionsChanged = composer.j(reactions) or composer.j(message)
                var onMeasured = composer.O()
                // Reaction bounds are recorded with mode 1 into reactionsByMessage; mode 0 above
                // records into itemBounds.
                if (reactionsChanged || onMeasured === empty) {
                    onMeasured = BoundsRecorder(reactions, message, 1)
                    composer.j0(onMeasured)
                }
                ChatMessageKt.MessageBubble(
                    message, showSender, senderName, isOwn, selecting, onTapAction, onLongPressAction,
                    onReplyAction, onMenuAction, onReactAction, onJumpAction, startsGroup, endsGroup,
                    onOverlayAction, onMeasured as Function1<*, *>, menuItems, composer, 0, 3072
                )
                composer.r(false)
            }
            A.t_2.s(composer, true, true, false)
        }
    }
}
