package app.call

/**
 * Where a call stands. The one-to-one call moves through Outgoing or Incoming, Connecting, Active
 * and Ended; the group call through RingingState, InCallState and EndedState. Both start and end
 * in Idle.
 */
sealed class CallState {
    /** No call is ringing, connecting or running. */
    object Idle : CallState()
}
