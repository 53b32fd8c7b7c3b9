package app.crypto

import android.graphics.Bitmap
import app.chat.ui.SecretMessaging
import app.scan.encodeQrCode

/** The secret QR's text steps (ChatActionTask kind 8): sealing a text under a password or for a contact, then its code. */
object TextProcessor {
    /** [text] sealed under [password] (SecretMessaging's password code). */
    @JvmStatic
    fun encryptText(password: String?, text: String?): String = SecretMessaging.passwordCode(password ?: "", text ?: "")

    /** [text] sealed for the contact [to] (SecretMessaging's contact code). */
    @JvmStatic
    fun decryptText(to: String, text: String?): String = SecretMessaging.contactCode(to, text ?: "")

    /** The picture of [payload]'s QR code, 720 pixels square (the secret QR's size). */
    @JvmStatic
    fun transform(margin: Int, level: Int, payload: String): Bitmap = encodeQrCode(payload, 720)
}
