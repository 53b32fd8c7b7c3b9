package app.tasks

import kotlinx.coroutines.CoroutineScope

/** BlockContactJob as a launch runs it: [user] blocked, or unblocked, on this phone and at the server. */
class SetBlockedCoroutine(
    private val accounts: AccountManager,
    private val user: String,
    private val blocked: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = BlockContactJob(accounts, user, blocked).run()
}
