/*
 * Hangs up with a failure after 45 seconds if the call is still connecting.
 */
package app.call

import kotlinx.coroutines.delay

class ConnectTimeout(private val call: CallManager) {
    suspend fun run() {
        delay(45000)
        if (call.callState.value is Connecting) {
            call.hangUp("Couldn't connect", true)
        }
    }
}
