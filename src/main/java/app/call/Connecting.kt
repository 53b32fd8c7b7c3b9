/*
 * Peer-only state that resets a shown ended summary, like Outgoing and Incoming.
 */
package app.call

data class Connecting(val peer: String) : CallState()
