/*
 * Runs FallbackBackupEncryptor.encrypt on the IO dispatcher with the account's stores and panic
 * PIN. Back in the caller's context, it then sets enabledState to false, shows a short translated
 * toast and calls onDone.
 */
package app.lock

import androidx.compose.runtime.MutableState

import android.widget.Toast

import app.backup.AppAccessor

import app.chat.ui.LanguageManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Writes the fallback backup off the main thread, then clears [enabledState],
    shows a toast and calls [onDone]. */
class FallbackBackupEnabler(
    private val accountId: String,
    private val authStore: MutableState<*>,
    private val settingsStore: MutableState<*>,
    private val chatStore: MutableState<*>,
    private val cacheStore: MutableState<*>,
    private val lockStore: MutableState<*>,
    private val keyStore: MutableState<*>,
    private val panicPinStore: MutableState<String>,
    private val enabledState: MutableState<Boolean>,
    private val onDone: () -> Unit
) {

    suspend fun run() {
        withContext(Dispatchers.IO) {
            FallbackBackupEncryptor(accountId, authStore, settingsStore, chatStore, cacheStore, lockStore, keyStore, panicPinStore).encrypt()
        }
        // Reached only if encrypt returns without throwing; an exception skips the state change,
        // the toast and the onDone callback.
        enabledState.value = false
        Toast.makeText(AppAccessor.app, LanguageManager.translate("Fallback backup is on"), Toast.LENGTH_SHORT).show()
        onDone()
    }
}
