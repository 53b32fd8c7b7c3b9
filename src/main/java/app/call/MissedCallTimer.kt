/*
 * Waits delayMs, then hangs up with a "Missed call" notification only if the call is still
 * Incoming.
 */
package app.call

import kotlinx.coroutines.delay

class MissedCallTimer(private val delayMs: Long, private val call: CallManager) {
    suspend fun run() {
        delay(delayMs)

        val state = call.callState.value
        if (state is Incoming) {
            call.hangUp("Missed call", notify = true)
        }
    }
}
