package app.tasks

import app.api.ApiService
import kotlinx.coroutines.CoroutineScope

/** Refreshes the account's premium flag from the server; failures are ignored. */
class PremiumStatusRefresh(
    private val store: AccountManager,
    private val accountId: String
)  {
    suspend fun run(scope: CoroutineScope) {
        runCatching {
            val localStore = store.database
            val user = ApiService.fetchUser(accountId)
            // A response without "premium" stores false, because optBoolean defaults to false.
            localStore.setPremium(accountId, user.optBoolean("premium"))
        }
    }
}
