package app.chat.events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** A tick that screens listen to in order to refresh what they show. */
object UiEvents {
    private val ticks = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val events: SharedFlow<Unit> = ticks

    fun dispatch() {
        ticks.tryEmit(Unit)
    }
}
