package app.chat.ui

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.CoroutineScope

/** Kinds 0 and 1 draw content (into a graphics layer); kind 3 cancels an export's Transformer (kind 2, Compose's
 * RequestDisallowInterceptTouchEvent, stands in CallbackAction.library.kt). */
class CallbackAction private constructor(
  val kind: Int,
  var target: Any?,
) : (Any?) -> Unit {

  constructor(scope: CoroutineScope, call: androidx.media3.transformer.Transformer) : this(3, call)

  constructor(target: Any?, kind: Int) : this(kind, target)

  override fun invoke(p1: Any?) {
    when (kind) {
      0 -> (target as ContentDrawScope).drawContent()
      1 -> {
        // Records the content into the layer, then draws the layer.
        val scope = p1 as ContentDrawScope
        val layer = target as GraphicsLayer
        with(scope) {
          // The kind-0 action draws this scope's content into the layer. The size is truncated to
          // whole pixels.
          layer.record(IntSize(size.width.toInt(), size.height.toInt()), CallbackAction(scope, 0))
        }
        scope.drawLayer(layer)
      }
      else -> {
        val call = target as androidx.media3.transformer.Transformer
        // A failure of call.cancel() is caught and dropped.
        runCatching { call.cancel() }
      }
    }
  }
}
