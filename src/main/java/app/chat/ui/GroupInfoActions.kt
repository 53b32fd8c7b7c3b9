package app.chat.ui

import androidx.compose.runtime.MutableState
import app.chat.model.Chat
import app.tasks.AccountManager
import app.tasks.ChatKeyResetter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The actions of a group's info (ChatInfoContent): its emoji pick.

/** The group emoji picked (kind 12): the picker closes and the emoji is set for the group (ChatKeyResetter, Premium's). */
class EmojiPickedAction(
    private val accounts: AccountManager,
    private val chat: Chat,
    private val pickerOpen: MutableState<*>,
    private val kind: Int,
) : (String?) -> Unit {
    override fun invoke(picked: String?) {
        @Suppress("UNCHECKED_CAST")
        (pickerOpen as MutableState<Boolean>).value = false
        accounts.scope.launch { ChatKeyResetter(accounts, chat.id, picked).reset() }
    }
}
