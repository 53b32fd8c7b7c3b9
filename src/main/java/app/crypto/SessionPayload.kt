package app.crypto

import app.backup.Base64Codec
import org.json.JSONObject

class SessionPayload(val contents: ByteArray, private val state: ByteArray) {
    /**
     * The certificate's JSON (u, exp, ik), parsed lazily from the contents, so malformed contents
     * throw on the first use rather than at construction.
     */
    val payload by lazy {
        JSONObject(String(contents, Charsets.UTF_8))
    }

    fun getIdentityKey(): ByteArray {
        // "ik" holds the identity key as Base64.
        return Base64Codec.decodeBase64(payload.getString("ik"))
    }

    /**
     * Serializes as UTF-8 JSON with Base64 fields: "c" for contents and "s" for state.
     */
    fun toBytes(): ByteArray {
        val output = JSONObject()
            .put("c", Base64Codec.encodeBase64(contents))
            .put("s", Base64Codec.encodeBase64(state))
        return output.toString().toByteArray(Charsets.UTF_8)
    }
}
