/*
 * Wraps Android Base64 with NO_WRAP, so encoded text has no line breaks; the object's methods just
 * forward to the extensions.
 */
package app.backup

import android.util.Base64

fun ByteArray.encodeBase64(): String = Base64.encodeToString(this, Base64.NO_WRAP)
fun String.decodeBase64(): ByteArray = Base64.decode(this, Base64.NO_WRAP)

object Base64Codec {
    fun encodeBase64(bytes: ByteArray): String = bytes.encodeBase64()
    fun decodeBase64(text: String): ByteArray = text.decodeBase64()
}
