package app.security

import androidx.compose.runtime.MutableState
import app.backup.AppAccessor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The manual panic, once its PIN was checked (ActionRunner kind 3): everything on this phone is
 * wiped and the app closes (forget me), as the panic PIN at the lock screen does. The seven flags
 * are raised in turn as the wipe's parts are done, for the panic screen's list; [busy], raised by
 * the caller, falls once the wipe has run; [error] takes what stopped it.
 */
class PanicRunner(
    private val services: MutableState<Boolean>,
    private val chats: MutableState<Boolean>,
    private val files: MutableState<Boolean>,
    private val voiceKey: MutableState<Boolean>,
    private val lockKeys: MutableState<Boolean>,
    private val notifications: MutableState<Boolean>,
    private val closing: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val busy: MutableState<Boolean>,
) {
    suspend fun run() {
        val steps = listOf(services, chats, files, voiceKey, lockKeys, notifications, closing)
        try {
            withContext(Dispatchers.IO) { AppAccessor.messenger.wipeAllData(true) { steps[it].value = true } }
        } catch (e: Exception) {
            error.value = e.message
        } finally {
            busy.value = false
        }
    }
}
