/*
 * Immutable record of a finished call, with optional avatar and duration.
 */
package app.call

data class EndedInfo(
    val name: String,
    val avatar: String?,
    val group: Boolean,
    val reason: String,
    val durationSec: Long?,
    val video: Boolean,
    val peer: String
)
