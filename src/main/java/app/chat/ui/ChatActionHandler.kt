/*
 * Acts as a callback whose constructor kind picks what to do with one untyped argument: save a
 * sticker, send a media Uri with the flag false or true, or launch a sticker send or upload job in
 * the controller's scope. Kinds 0 and 4 act alike, and every other unlisted kind takes the upload
 * branch.
 */
package app.chat.ui

import android.net.Uri
import app.backup.StickerChatHelper
import app.chat.model.Sticker
import app.tasks.AccountManager
import app.tasks.SendStickerJob
import app.tasks.StickerUploader
import kotlinx.coroutines.launch

class ChatActionHandler(
    private val kind: Int,
    private val controller: AccountManager,
    private val chatId: String
) : (Any?) -> Unit {
    /**
     * The Uri branches return silently on null, while the other casts throw on null or on a type
     * that doesn't match kind.
     */
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val sticker = arg as Sticker
                StickerChatHelper.saveSticker(controller, chatId, sticker)
            }
            1 -> {
                val uri = arg as Uri? ?: return
                controller.sendMedia(chatId, uri, false)
            }
            2 -> {
                val uri = arg as Uri? ?: return
                controller.sendMedia(chatId, uri, true)
            }
            3 -> {
                val imageUrl = arg as String
                controller.scope.launch { SendStickerJob(controller, chatId, imageUrl).run() }
            }
            4 -> {
                val sticker = arg as Sticker
                StickerChatHelper.saveSticker(controller, chatId, sticker)
            }
            else -> {
                val b64 = arg as String
                controller.scope.launch { StickerUploader(controller, b64, chatId).upload() }
            }
        }
    }
}
