/*
 * Carries one message body addressed to a recipient. A ByteArray's own equals compares identity,
 * so equality and hashing compare the body's contents.
 */
package app.chat.model

data class OutgoingMessage(
    val cid: String,
    val msgId: String,
    val recipient: String,
    val body: ByteArray
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OutgoingMessage) return false
        return cid == other.cid
                && msgId == other.msgId
                && recipient == other.recipient
                && body.contentEquals(other.body)
    }

    override fun hashCode(): Int {
        var result = cid.hashCode()
        result = 31 * result + msgId.hashCode()
        result = 31 * result + recipient.hashCode()
        result = 31 * result + body.contentHashCode()
        return result
    }

    override fun toString(): String {
        // contentToString prints each byte value rather than the array's identity.
        return "Out(cid=$cid, msgId=$msgId, to=$recipient, body=${body.contentToString()})"
    }
}
