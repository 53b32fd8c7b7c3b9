package app.chat.ui

import androidx.compose.runtime.MutableLongState

/**
 * DrainQueueJob's two steps on the frame clock: kind 0 takes a frame's time into [frameTime]; kind 1
 * matches a queued entry, its due time, once the last frame taken has reached it.
 */
class FrameQueueAction(private val frameTime: MutableLongState, private val kind: Int) : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean = when (kind) {
        0 -> {
            frameTime.longValue = value as Long
            true
        }
        else -> (value as Number).toLong() <= frameTime.longValue
    }
}
