package app.chat.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.GraphicsContext
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.layout.LayoutCoordinates
import app.chat.model.Message
import app.chat.model.ReplyRef
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.math.abs

/*
 * The message row's pieces (ChatMessageItem, area C1) that no file defined, each as the row calls it. Its other
 * actions are the tree's own: TaskRunnable, BackgroundTaskAction, ContactSelectAction, ClearOnMatchAction,
 * MultiCallback, CallbackAction, ScaledWidthLayout and GraphicsAlphaSetter.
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
    private val bounds: HashMap<String, LayoutCoordinates>,
    private val message: Message,
    private val pinned: SnapshotStateList<CapturedBubble>,
    private val layer: GraphicsLayer,
    private val captured: MutableState<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) =
        PendingSessionLoader(root, bounds, message, pinned, layer, captured as MutableState<Boolean>).load()
}

/** Records where the message's row (mode 0) or bubble (mode 1) lies, by the message's id. */
class BoundsRecorder(private val bounds: HashMap<String, LayoutCoordinates>, private val message: Message, @Suppress("UNUSED_PARAMETER") mode: Int) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        bounds[message.id] = coordinates
    }
}

/** A tap on a quote: the quoted message is marked ([focused]) and the list scrolls to it (selectAndScroll). */
class ScrollToMessageAction(
    private val messages: List<Message>,
    private val scope: CoroutineScope,
    private val focused: MutableState<*>,
    private val state: LazyListState,
) : (ReplyRef) -> Unit {
    override fun invoke(ref: ReplyRef) = selectAndScroll(messages, scope, focused, state, messages.indexOfFirst { it.id == ref.id })
}
