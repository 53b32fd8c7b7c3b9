package app.tasks

import app.api.ApiService
import kotlinx.coroutines.CoroutineScope

/** Refreshes the account's premium flag from the server; failures are ignored. */
class PremiumStatusSync(
    private val store: AccountManager,
    private val accountId: String
)  {
    suspend fun run(scope: CoroutineScope) {
        runCatching {
            val localStore = store.database
            val user = ApiService.fetchUser(accountId)
            // A missing "premium" field stores false, the optBoolean default.
            localStore.setPremium(accountId, user.optBoolean("premium"))
        }
    }
}
