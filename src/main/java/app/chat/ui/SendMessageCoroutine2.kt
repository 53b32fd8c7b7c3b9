/*
 * Runs two repository steps in order: it starts a chat with the draft value, then saves the chat's
 * group with the draft added to its members. A failure in either step shows its message in a toast
 * and stops there. The draft is cleared only when both steps succeed.
 */
package app.chat.ui

import android.content.Context
import android.widget.Toast
import app.backup.StickerChatHelper
import app.chat.model.Chat
import app.tasks.AccountManager
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException

// Ouvre le chat avec le brouillon, enregistre le groupe avec le brouillon ajouté aux membres, puis vide le brouillon ; une erreur s'affiche en toast.
internal class SendMessageCoroutine2(
    private val `$repository`: AccountManager,
    private val `$chat`: Chat,
    private val `$context`: Context,
    private val `$draft`: MutableState<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        var error: Exception? = null
        try {
            `$repository`.startChatWith(`$draft`.value)
        } catch (e2: CancellationException) {
            throw e2
        } catch (e2: Exception) {
            error = e2
            Toast.makeText(`$context`, error.message ?: "", 0).show()
            return
        }
        try {
            // members + draft builds a new list, so the chat's own member list is left unchanged
            // here.
            StickerChatHelper.createGroup(
                `$repository`,
                `$chat`.id,
                `$chat`.title,
                `$chat`.members + `$draft`.value,
            )
            `$draft`.value = ""
        } catch (e2: CancellationException) {
            throw e2
        } catch (e2: Exception) {
            error = e2
            val msg = error.message ?: ""
            Toast.makeText(`$context`, msg, 0).show()
            return
        }
    }

}
