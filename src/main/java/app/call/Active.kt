/*
 * Connected-call state with the peer and start time in milliseconds.
 */
package app.call

data class Active(val peer: String, val since: Long) : CallState()
