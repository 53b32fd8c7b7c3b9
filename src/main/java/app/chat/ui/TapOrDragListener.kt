package app.chat.ui

import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.compose.runtime.State
import app.camera.TaskRunnable
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/** Tells a tap from a drag: movement past [touchSlop] between ACTION_DOWN and ACTION_UP
 *  (or a cancel) counts as a drag, whose ACTION_UP is turned into a cancel for the view.
 *  A tap runs the current tap action and focuses the view.
 */
internal class TapOrDragListener(
    private val downX: Ref.FloatRef,
    private val downY: Ref.FloatRef,
    private val dragging: Ref.BooleanRef,
    private val touchSlop: Int,
    private val onTapState: State<() -> Unit>,
    private val context: Context,
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX.element = event.rawX
                downY.element = event.rawY
                dragging.element = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Either axis past the slop marks a drag, e.g. slop 8 and a 9px horizontal move.
                // The flag then stays set until the next ACTION_DOWN.
                if (abs(event.rawX - downX.element) > touchSlop || abs(event.rawY - downY.element) > touchSlop) {
                    dragging.element = true
                }
            }
            // A cancelled gesture counts as a drag, so it never ends in a tap.
            MotionEvent.ACTION_CANCEL -> dragging.element = true
        }
        var acceptedByUs = false
        if (dragging.element && event.actionMasked == MotionEvent.ACTION_UP) {
            // A copy is turned into a cancel so the view drops its pressed state without clicking;
            // the original event is left as it is.
            val cancel = MotionEvent.obtain(event)
            cancel.action = MotionEvent.ACTION_CANCEL
            v.onTouchEvent(cancel)
            cancel.recycle()
            // Returning true consumes the real ACTION_UP, so the view never sees it; every other
            // event still reaches the view.
            acceptedByUs = true
        } else if (event.actionMasked == MotionEvent.ACTION_UP && !dragging.element) {
            onTapState.value.invoke()
            v.requestFocus()
            // Posted, so it runs after the current touch handling finishes.
            v.post(TaskRunnable(context, 4, v))
        }
        return acceptedByUs
    }
}
