/*
 * Writes a resized copy of the source image into the stickers directory under a new id, then
 * records it; failures are only logged.
 */
package app.tasks

import android.net.Uri
import android.util.Log
import app.backup.StickerChatHelper
import app.chat.model.Sticker
import java.io.File

suspend fun saveStickerImage(repository: AccountManager, src: Uri, name: String?) {
    val id = AccountManager.newUuid()
    val dir = StickerChatHelper.getStickersDir(repository)
    val dest = File(dir, "$id.png")
    runCatching {
        repository.writeResizedImage(src, dest, 512, true)
        // A null name is stored as an empty string.
        repository.database.insertSticker(Sticker(id, dest.absolutePath, null, name.orEmpty()))
    }.onFailure { Log.e("EVDEZO", "sticker: ${it.message}") }
}
