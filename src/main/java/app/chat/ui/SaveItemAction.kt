/*
 * Runs one of two actions on a message and returns Unit: type 0 forwards it to Saved Messages, any
 * other type adds it to the user's sticker collection.
 */
package app.chat.ui

import android.content.Context
import android.widget.Toast
import app.backup.StickerChatHelper
import app.chat.model.Message
import app.tasks.AccountManager
import app.tasks.MediaForwardJob
import kotlinx.coroutines.launch

class SaveItemAction(val repository: AccountManager, val item: Message, val context: Context, val actionType: Int) : () -> Any? {

    override fun invoke(): Any? {
        when (actionType) {
            0 -> {
                val job = MediaForwardJob(repository, listOf(item.id), null)
                // The forward job is only launched on the repository scope here, so the toast
                // appears before the job finishes or fails.
                repository.scope.launch(block = job)
                Toast.makeText(context, LanguageManager.translate("Saved to Saved Messages"), 0).show()
            }

            else -> {
                StickerChatHelper.addMyStickerToCollection(repository, item)
                Toast.makeText(context, LanguageManager.translate("Added to My stickers"), 0).show()
            }
        }
        return Unit
    }
}
