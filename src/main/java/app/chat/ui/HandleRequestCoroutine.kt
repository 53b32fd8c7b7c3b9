package app.chat.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.tasks.AccountManager
import app.tasks.ContactRequest
import kotlinx.coroutines.CoroutineScope

/** Accepts [request]: its chat with the account is started, and it leaves [requests]. */
class HandleRequestCoroutine(
    private val accounts: AccountManager,
    private val requests: SnapshotStateList<ContactRequest>,
    private val request: ContactRequest,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        accounts.startChatWith(request.user)
        requests.removeAll { it.user == request.user }
    }
}
