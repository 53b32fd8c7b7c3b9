package app.chat.ui

import android.content.Context
import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.asImageBitmap
import app.tasks.AccountManager
import java.io.File

/**
 * Loads what the goodbye screen shows into [ChatClientNames]: the picture panic_look.png and the
 * caption kept under panic_caption. Runs when the panic PIN is entered, before the wipe deletes
 * both.
 */
fun AccountManager.loadPanicAssets(context: Context) {
    // No picture of its own (or one that does not decode) leaves null: the bundled one is shown.
    ChatClientNames.goodbyeImage = BitmapFactory.decodeFile(File(context.filesDir, "panic_look.png").path)?.asImageBitmap()
    ChatClientNames.message = database.getStringKv("panic_caption") ?: ""
}
