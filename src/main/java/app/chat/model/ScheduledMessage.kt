/*
 * Holds a text queued for a chat, to be sent at sendAt; equality, hashing and toString cover all
 * four fields.
 */
package app.chat.model

data class ScheduledMessage(
    val scheduledId: String,
    val chatId: String,      // "u:peerA" or "g:<uuid>" or "s:me"
    val text: String,
    val sendAt: Long,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScheduledMessage) return false
        return scheduledId == other.scheduledId
                && chatId == other.chatId
                && text == other.text
                && sendAt == other.sendAt
    }

    /**
     * Combines the four field hashes with the multiplier 31 in declaration order, matching the
     * fields equals compares, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var r = scheduledId.hashCode()
        r = 31 * r + chatId.hashCode()
        r = 31 * r + text.hashCode()
        r = 31 * r + sendAt.hashCode()
        return r
    }

    override fun toString(): String {
        return "Scheduled(id=$scheduledId, chatId=$chatId, text=$text, at=$sendAt)"
    }
}
