package app.chat.ui

import android.view.View
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.GraphicsContext
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.unit.Constraints
import app.chat.model.Chat
import app.chat.model.Message
import app.chat.model.ReplyRef
import app.tasks.AccountManager
import app.tasks.MessageRetryTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.math.abs
import kotlin.math.roundToInt

/*
 * The message row's pieces (ChatMessageItem, area C1) that no file defined, each as the row calls it.
 */

/** Two neighbouring messages stand in one run (tight corners, one name): same sender, neither a system line, within five minutes. */
fun isSameGroup(first: Message?, second: Message?): Boolean =
    first != null && second != null && first.sender == second.sender && first.kind != "system" && second.kind != "system" &&
        abs(second.timestamp - first.timestamp) < 5 * 60_000L

/** The row's own graphics layer ([r]) from [context], given back when the row leaves the composition. */
class LayerHolder(private val context: GraphicsContext) : RememberObserver {
    @JvmField val r: GraphicsLayer = context.createGraphicsLayer()
    override fun onRemembered() {}
    override fun onForgotten() = context.releaseGraphicsLayer(r)
    override fun onAbandoned() = context.releaseGraphicsLayer(r)
}

/** A removed message's last picture: once laid out, its bubble is captured into [pinned] (PendingSessionLoader); [captured] ends true. */
class LayerCaptureEffect(
    private val root: Array<LayoutCoordinates?>,
    private val bounds: HashMap<String, Any>,
    private val message: Message,
    private val pinned: SnapshotStateList<CapturedBubble>,
    private val layer: GraphicsLayer,
    private val captured: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) =
        PendingSessionLoader(root, bounds as HashMap<String, LayoutCoordinates>, message, pinned, layer, captured).load()
}

/** Records where the message's row (mode 0: its coordinates) or bubble (mode 1: its bounds in the root) lies, by id. */
class BoundsRecorder(private val bounds: HashMap<String, Any>, private val message: Message, private val mode: Int) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        bounds[message.id] = if (mode == 0) coordinates else coordinates.boundsInRoot()
    }
}

/** Draws the row into [layer] and then the layer, so the row's picture can be captured while it goes. */
class LayerDrawer(private val layer: GraphicsLayer, @Suppress("UNUSED_PARAMETER") kind: Int) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        with(scope) {
            layer.record { this@with.drawContent() }
            drawLayer(layer)
        }
    }
}

/** Lays the row out at [shrink] of its height (1 whole, 0 gone). */
class ShrinkLayout(private val shrink: Float) : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(scope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
        val placeable = measurable.measure(constraints)
        return scope.layout(placeable.width, (placeable.height * shrink).roundToInt()) { placeable.place(0, 0) }
    }
}

/** Kind 2: a tap toggles [message] in the selection ([target]); kind 3: a tap on one's own failed message sends it again. */
class ItemAction(private val kind: Int, private val target: Any?, private val message: Message, @Suppress("UNUSED_PARAMETER") flag: Boolean) : () -> Unit {
    constructor(message: Message, kind: Int, selection: SnapshotStateList<String>) : this(kind, selection, message, false)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            2 -> toggleMessageSelection(target as SnapshotStateList<String>, message.id)
            else -> {
                val repository = target as AccountManager
                if (message.outgoing && message.status == -1) repository.scope.launch(block = MessageRetryTask(repository, message, null))
            }
        }
    }
}

/** Adds [id] to the selection, or takes it out when it is there. */
fun toggleMessageSelection(selection: SnapshotStateList<String>, id: String) {
    if (!selection.remove(id)) selection.add(id)
}

/** A system line's long press (kind 2) copies its text, outside a selection; a bubble's tap while selecting toggles it. */
class BubbleAction(private val kind: Int, private val message: Message, private val view: View?, private val selection: SnapshotStateList<String>, private val client: ChatClient?) : () -> Unit {
    constructor(kind: Int, message: Message, view: View, selection: SnapshotStateList<String>, @Suppress("UNUSED_PARAMETER") flag: Boolean) :
        this(kind, message, view, selection, null)
    constructor(client: ChatClient, message: Message, selection: SnapshotStateList<String>) : this(0, message, null, selection, client)

    override fun invoke() {
        if (kind == 2) {
            if (selection.isEmpty() && view != null) {
                HapticFeedbackHelper(view).performLongPress()
                copyToClipboard(view.context, message.text)
            }
        } else {
            client?.dismiss()
            toggleMessageSelection(selection, message.id)
        }
    }
}

/**
 * A bubble's long press: a tick, the composer's panel closes, the selection starts with [message], and the reactions
 * menu opens over it: [menuMessage] is the message, [menuAnchor] its bubble's bounds, [menuRoot] the root's coordinates.
 */
class MessageClickAction(
    private val client: ChatClient,
    private val root: Array<LayoutCoordinates?>,
    private val bubbleBounds: HashMap<String, Any>,
    private val message: Message,
    private val selection: SnapshotStateList<String>,
    private val view: View,
    private val menuMessage: MutableState<Any?>,
    private val menuAnchor: MutableState<Any?>,
    private val menuRoot: MutableState<Any?>,
) : () -> Unit {
    override fun invoke() {
        HapticFeedbackHelper(view).performLongPress()
        client.dismiss()
        selection.clear()
        selection.add(message.id)
        menuAnchor.value = bubbleBounds[message.id]
        menuRoot.value = root[0]
        menuMessage.value = message
    }
}

/** A swipe to reply: where one may write in [chat], [message] becomes the reply ([replyTo]) and the field is asked to take focus. */
class MessageMenuAction(
    private val chat: Chat,
    private val repository: AccountManager,
    private val client: ChatClient,
    private val message: Message,
    private val replyTo: MutableState<Any?>,
    private val focusField: MutableState<Any?>,
) : () -> Unit {
    override fun invoke() {
        if (!chat.canPost(repository.getUsername())) return
        client.dismiss()
        replyTo.value = message
        focusField.value = true
    }
}

/** A tap on a reaction chip ([kind] 0): one's own reaction with that emoji goes on or off. */
class ReactionAction(private val repository: AccountManager, @Suppress("UNUSED_PARAMETER") kind: Int, private val message: Message) : (String) -> Unit {
    override fun invoke(emoji: String) = repository.reactToMessage(message, emoji)
}

/** A tap on a quote: the list scrolls to the quoted message, which is marked ([focused]) for a moment. */
class ScrollToMessageAction(
    private val messages: List<Message>,
    private val scope: CoroutineScope,
    private val focused: MutableState<Any?>,
    private val state: LazyListState,
) : (ReplyRef) -> Unit {
    override fun invoke(ref: ReplyRef) {
        val index = messages.indexOfFirst { it.id == ref.id }
        if (index < 0) return
        focused.value = ref.id
        scope.launch {
            state.animateScrollToItem(index)
            delay(1500)
            if (focused.value == ref.id) focused.value = null
        }
    }
}
