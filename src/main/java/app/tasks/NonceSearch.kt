package app.tasks

import java.security.MessageDigest

// Proof of work: finds the first nonce for which SHA-256 of "prefix:nonce" starts with at least
// `difficulty` zero bits.
class NonceSearch(private val prefix: String, private val difficulty: Int) {

    fun search(): String {
        // One digest instance is reused, because digest() resets it after every call.
        val md = MessageDigest.getInstance("SHA-256")
        var nonce = 0L
        while (true) {
            val input = "$prefix:$nonce"
            val hash = md.digest(input.toByteArray())
            var leadingZeros = 0
            for (b in hash) {
                // The mask makes the byte unsigned, 0..255.
                val ub = b.toInt() and 0xFF
                if (ub == 0) {
                    leadingZeros += 8
                } else {
                    // The Int has 32 bits, so subtract 24. For example, 0x10 gives 27 - 24 = 3.
                    leadingZeros += ub.countLeadingZeroBits() - 24
                    break
                }
            }
            // If difficulty is 0 or less, the first nonce "0" is returned.
            if (leadingZeros >= difficulty) return nonce.toString()
            nonce++
        }
    }
}
