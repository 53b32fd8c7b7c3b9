package app.security

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.backup.BackupUtils
import app.chat.ui.FunctionDispatcher
import app.lock.FallbackBackupEncryptor
import app.lock.buildBackupConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * ActionRunner kind 2: the fallback backup's SFTP target of the six fields (host, port, user, SSH
 * password, folder and backup password) is tried with the probe file, and the server key it shows
 * is trusted and sealed with it under the panic PIN [panicPin] (FallbackBackupEncryptor, as "Trust &
 * save" does); then [onDone]. [error] takes the code's "Couldn't connect" when it fails, and [busy],
 * raised by the caller, falls either way.
 */
class ProfileSetupRunner(
    private val onDone: () -> Unit,
    private val panicPin: String,
    private val error: MutableState<String?>,
    private val host: MutableState<*>,
    private val port: MutableState<*>,
    private val user: MutableState<*>,
    private val pass: MutableState<*>,
    private val dir: MutableState<*>,
    private val backupPass: MutableState<*>,
    private val busy: MutableState<Boolean>,
) {
    suspend fun run() {
        try {
            withContext(Dispatchers.IO) {
                val cfg = buildBackupConfig(host, port, user, pass, dir, backupPass, "")
                val serverKey = BackupUtils.connectAndRun(cfg, FunctionDispatcher(cfg, 14)).second
                FallbackBackupEncryptor(serverKey, host, port, user, pass, dir, backupPass, mutableStateOf(panicPin)).encrypt()
            }
            onDone()
        } catch (e: Exception) {
            error.value = "Couldn't connect: " + (e.message ?: e.javaClass.simpleName)
        } finally {
            busy.value = false
        }
    }
}
