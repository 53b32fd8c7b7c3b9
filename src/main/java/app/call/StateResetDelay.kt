/*
 * Returns the call state to Idle 1.5 seconds later, if it is still Ended then.
 */
package app.call

import kotlinx.coroutines.delay

class StateResetDelay(private val call: CallManager) {
    suspend fun run() {
        delay(1500)
        if (call.callState.value is Ended) {
            call.callState.value = CallState.Idle
        }
    }
}
