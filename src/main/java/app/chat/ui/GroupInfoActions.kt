package app.chat.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.chat.model.Chat
import app.tasks.AccountManager
import app.tasks.ChatKeyResetter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The actions of a group's info (ChatInfoContent): its rename, its member add and its emoji pick.

/** Save: the group renamed to [draft] (SubmitTextCoroutine). */
class RenameGroupAction(
    private val scope: CoroutineScope,
    private val accounts: AccountManager,
    private val chat: Chat,
    private val draft: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        scope.launch(block = SubmitTextCoroutine(accounts, chat, draft))
    }
}

/** Add (kind 11): the member named in [draft] added to the group (SendMessageCoroutine2, which toasts a refusal). */
class AddMemberAction(
    private val kind: Int,
    private val draft: MutableState<*>,
    private val scope: CoroutineScope,
    private val accounts: AccountManager,
    private val chat: Chat,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        @Suppress("UNCHECKED_CAST")
        scope.launch(block = SendMessageCoroutine2(accounts, chat, context, draft as MutableState<String>))
    }
}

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
