/*
 * After sixty seconds, hangs up a call still in Outgoing state.
 */
package app.call

import kotlinx.coroutines.delay

suspend fun noAnswerTimeout(session: CallManager) {
    delay(60_000)
    if (session.callState.value is Outgoing) {
        session.hangUp("No answer", true)
    }
}
