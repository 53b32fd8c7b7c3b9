package app.chat.viewmodel

import app.chat.model.Message
import app.tasks.AccountManager
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** A recorded file (ChatListContent2 kind 2: the file and its duration) sent to [chatId] as a voice message, as a reply to [reply] when set. */
class SendFileTask(
    private val account: AccountManager,
    private val file: File,
    private val reply: Message?,
    private val chatId: String,
    private val durationMs: Long,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        account.sendVoice(file, reply, chatId, durationMs)
    }
}
