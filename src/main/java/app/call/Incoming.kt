/*
 * Peer-only state, handled by the updater like Outgoing and Connecting.
 */
package app.call

data class Incoming(val peer: String) : CallState()
