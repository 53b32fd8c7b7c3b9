package app.chat.ui

import android.graphics.Bitmap
import app.backup.AppAccessor
import java.io.File

/** QR code images. */
object QrCodes {
    /** Writes [bitmap] as a PNG into the app's cache folder and returns the file. */
    fun saveBitmap(bitmap: Bitmap): File {
        val file = File(AppAccessor.app.cacheDir, "qr_${System.currentTimeMillis()}.png")
        file.outputStream().use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) }
        return file
    }
}
