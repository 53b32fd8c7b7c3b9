/*
 * Holds one live share's id, chat, end time and approx flag.
 */
package app.location

data class LiveShare(
    val id: String,
    val chat: String,
    val until: Long,
    val approx: Boolean
) {
    override fun toString(): String {
        return "Share(id=$id, chatId=$chat, until=$until, approx=$approx)"
    }
}
