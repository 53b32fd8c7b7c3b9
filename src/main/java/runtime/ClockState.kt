package runtime

import androidx.compose.runtime.mutableLongStateOf

/**
 * The current time as Compose state, for what counts down (live shares' time left): [now] is set by its ticker
 * (PeriodicRefresher, every 15 seconds), and whatever reads it recomposes.
 */
class ClockState {
    val now = mutableLongStateOf(System.currentTimeMillis())

    fun setNow(time: Long) {
        now.longValue = time
    }
}
