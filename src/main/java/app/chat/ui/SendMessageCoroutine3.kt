/*
 * When invoked, passes the AccountManager, the source chat's groupId, the key and an empty string
 * to StickerChatHelper.setGroupTag.
 */
package app.chat.ui

import app.backup.StickerChatHelper
import app.chat.model.Chat
import app.tasks.AccountManager
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class SendMessageCoroutine3(private val chat: AccountManager, private val source: Chat, private val key: String) : suspend (CoroutineScope) -> Unit {
    /** As a member menu's launch builds it (ScopedActionLambda kind 2). */
    constructor(chat: AccountManager, source: Chat, key: String, completion: Continuation<*>?) : this(chat, source, key)

    /**
     * The scope is ignored, and the work runs in the caller's coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val groupId = source.groupId
        StickerChatHelper.setGroupTag(chat, groupId, key, "")
    }
}
