package app.chat.ui

import app.chat.model.Chat
import app.tasks.AccountManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A group permission picked (GroupSettingsContent kind 0): kinds 0 and 1 (a row and its radio button) set who may send
 * messages to [value] (PackSyncJob), kinds 2 and 3 who may send media (MetaSyncJob).
 */
class LaunchFetchAction(
    private val scope: CoroutineScope,
    private val accounts: AccountManager,
    private val chat: Chat,
    private val value: String,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (kind < 2) scope.launch(block = PackSyncJob(accounts, chat, value))
        else scope.launch(block = MetaSyncJob(accounts, chat, value))
    }
}
