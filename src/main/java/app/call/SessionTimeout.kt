/*
 * After 45 seconds, a session that is still ringing is handled as a missed call.
 */
package app.call

import kotlinx.coroutines.delay

class SessionTimeout(private val session: GroupCallManager) {
    suspend fun run() {
        delay(45000)
        if (session.callState.value is RingingState) {
            session.handleMissedCall()
        }
    }
}
