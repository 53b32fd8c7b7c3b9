package app.chat.ui

import androidx.compose.runtime.MutableState
import app.tasks.AccountManager
import app.tasks.PubNote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * produceState block: loads the value off the main thread and stores it in the state.
 */
internal class AccountStateRoutine(
    private val settingsStore: AccountManager,
    private val accountSource: PubNote,
) {
    /**
     * The loader runs on Dispatchers.Default. The state is written only after it returns, back on
     * the caller's context.
     */
    suspend fun run(stateHolder: MutableState<Any?>) {
        val result = withContext(Dispatchers.Default, AccountStateLoader(settingsStore, accountSource, null))
        stateHolder.value = result
    }
}
