package app.chat.ui

import app.backup.StickerChatHelper
import app.chat.model.Chat
import app.tasks.AccountManager
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** A member menu's Make admin (ScopedActionLambda kind 1, SheetContent's entry for a member who is no admin): [member] of [chat] made admin. */
class ChatUpdateCoroutine(
    private val accounts: AccountManager,
    private val chat: Chat,
    private val member: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        StickerChatHelper.setGroupAdmin(accounts, chat.groupId, member, true)
    }
}
