package app.chat.ui

import app.tasks.AccountManager
import app.tasks.PubNote
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * AccountStateRoutine's loader: the note's signature check (IdentityTrustCheck) off the main thread.
 * true: own note or verified; false: the signature fails; null: the author's identity key is unknown.
 */
internal class AccountStateLoader(
    private val account: AccountManager,
    private val note: PubNote,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = IdentityTrustCheck(account, note).run()
}
