/*
 * Publishes the current wall-clock time in milliseconds into the given state once a second,
 * indefinitely, starting one second after run begins.
 */
package app.chat.ui

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.delay

class TimeTickJob(val emitter: MutableLongState) {

    suspend fun run() {
        delay(1000L)
        while (true) {
            emitter.longValue = System.currentTimeMillis()
            delay(1000L)
        }
    }
}
