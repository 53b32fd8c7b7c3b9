/*
 * Outgoing state whose ringing flag is part of the notification comparison key.
 */
package app.call

data class Outgoing(val peer: String, val ringing: Boolean) : CallState()
