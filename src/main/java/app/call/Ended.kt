/*
 * Finished-call state whose peer and reason feed the ended summary.
 */
package app.call

data class Ended(val peer: String, val reason: String) : CallState()
