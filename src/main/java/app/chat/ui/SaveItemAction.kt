package app.chat.ui

import android.content.Context
import android.widget.Toast
import app.backup.StickerChatHelper
import app.chat.model.Message
import app.tasks.AccountManager
import app.tasks.MediaForwardJob

class SaveItemAction(val repository: AccountManager, val item: Message, val context: Context, val actionType: Int) : R6.a_2 {

    override fun b(): Any? {
        when (actionType) {
            0 -> {
                val job = MediaForwardJob(repository, listOf(item.id), null)
                // The forward job runs on repository.scope. The toast below shows at once and does
                // not wait for the job to finish.
                app.coroutine.A_2.u(repository.scope, null, null, job, 3)
                Toast.makeText(context, AppServices.localize("Saved to Saved Messages"), 0).show()
            }

            else -> {
                StickerChatHelper.addMyStickerToCollection(repository, item)
                Toast.makeText(context, AppServices.localize("Added to My stickers"), 0).show()
            }
        }
        return Unit
    }
}
