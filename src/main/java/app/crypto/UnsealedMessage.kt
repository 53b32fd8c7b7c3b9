package app.crypto

/** What SealedSender.unseal recovers: the certified sender, its identity key and the inner message. */
class UnsealedMessage(val sender: String, val identityKey: ByteArray, val content: ByteArray)
