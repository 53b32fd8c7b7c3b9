package app.crypto

/** A decrypted message with its sender and verification state. */
data class OpenedMessage(val timestamp: Long, val text: String, val from: String, val verified: Boolean) {

    /**
     * Hashes the same four properties the generated equals compares, so equal messages hash
     * equally.
     */
    override fun hashCode(): Int =
        ((text.hashCode() * 31 + from.hashCode()) * 31 + verified.hashCode()) * 31 + timestamp.hashCode()

    override fun toString(): String = "Opened(text=$text, from=$from, verified=$verified, ts=$timestamp)"
}
