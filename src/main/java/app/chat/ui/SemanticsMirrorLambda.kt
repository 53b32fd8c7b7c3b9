/*
 * One callable serves two receivers chosen by kind. Kind 0 sets an accessibility state description
 * of Expanded or Collapsed from flag, and any other kind sets mirroring on a video renderer.
 */
package app.chat.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.stateDescription
import org.webrtc.SurfaceViewRenderer

class SemanticsMirrorLambda(private val kind: Int, private val flag: Boolean) : (Any) -> Unit {
    override fun invoke(receiver: Any) {
        when (kind) {
            0 -> {
                // The receiver must match the kind, or the cast throws ClassCastException.
                val s = receiver as SemanticsPropertyReceiver
                s.stateDescription = if (flag) "Expanded" else "Collapsed"
            }

            else -> {
                val renderer = receiver as SurfaceViewRenderer
                renderer.setMirror(flag)
            }
        }
    }
}
