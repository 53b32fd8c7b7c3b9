package app.chat.ui

import android.content.Context
import app.tasks.AccountManager
import app.tasks.PubNote
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A public note's Reply: opens the chat with its author (OpenChatLauncher) and hands the chat id to [onChat]. */
internal class LaunchSyncJob(
    private val scope: CoroutineScope,
    private val onChat: (Any?) -> Unit,
    private val repository: AccountManager,
    private val note: PubNote,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        scope.launch { OpenChatLauncher(onChat, repository, note, context).open() }
    }
}
