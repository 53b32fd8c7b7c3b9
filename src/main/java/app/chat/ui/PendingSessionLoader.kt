package app.chat.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.layout.LayoutCoordinates
import app.chat.model.Message

class PendingSessionLoader(
    private val coordinatesHolder: Array<LayoutCoordinates?>,
    private val coordinatesById: HashMap<String, LayoutCoordinates>,
    private val message: Message,
    private val captures: SnapshotStateList<CapturedBubble>,
    private val graphicsLayer: GraphicsLayer,
    private val doneState: MutableState<Boolean>,
) {
    /**
     * Waits one frame, then snapshots the graphics layer and appends it with the bubble's bounds
     * relative to the root. doneState becomes true in every case, so observers go on even when
     * coordinates are missing or detached, or the capture throws.
     */
    suspend fun load() {
        // Wait one frame so the layout coordinates are up to date.
        withFrameNanos { }
        val root = coordinatesHolder[0]
        // A capture needs the root in coordinatesHolder[0] and an entry keyed by message.id.
        val target = coordinatesById[message.id]
        if (root != null && target != null) {
            runCatching {
                if (target.isAttached) {
                    val bitmap = graphicsLayer.toImageBitmap()
                    // Passing true clips the box to the bounds of the layouts in between.
                    captures.add(CapturedBubble(bitmap, root.localBoundingBoxOf(target, true)))
                }
            }
        }
        doneState.value = true
    }
}
