package app.account

import app.tasks.AccountManager
import app.tasks.PackSyncJob
import app.tasks.cleanReferences
import kotlinx.coroutines.CoroutineScope

/** Sets the picked emoji as the account's emoji status; the contacts get the profile again. */
class SelectEmojiJob(private val account: AccountManager, private val key: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = account.cleanReferences(key)
}

/** After the hide-name-on-forwards setting changes, every contact gets the profile (its hideFwd flag) again. */
class SyncForwardNameJob(private val account: AccountManager) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = PackSyncJob(account).run()
}
