package app.chat.ui

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.CoroutineScope

class CallbackAction private constructor(
  val kind: Int,
  var target: Any?,
) : (Any?) -> Unit {

  /**
   * Kind 2 starts with a null target, so calls do nothing until target is set.
   */
  constructor() : this(2, null)

  constructor(scope: CoroutineScope, call: F3.k0_2) : this(3, call)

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
      2 -> {
        val enabled = p1 as Boolean
        (target as m1.t_2?)?.d = enabled
      }
      else -> {
        val call = target as F3.k0_2
        // A failure of call.c() is caught and dropped.
        runCatching { call.c() }
      }
    }
  }
}
