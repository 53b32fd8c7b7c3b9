package app.chat.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.lock.ReadPhraseCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * ActionRunner kind 0: the SFTP target of the six fields (host, port, user, SSH password, folder and
 * backup password, as ConnectionTester takes them) is tried with the probe file; [onDone] follows a
 * connection that worked, [error] takes the code's "Couldn't connect" otherwise, and [busy], raised
 * by the caller, falls either way.
 */
internal class ActionRunnerHelper(
    private val context: Context,
    private val host: MutableState<*>,
    private val port: MutableState<*>,
    private val user: MutableState<*>,
    private val pass: MutableState<*>,
    private val dir: MutableState<*>,
    private val backupPass: MutableState<*>,
    private val onDone: () -> Unit,
    private val busy: MutableState<Boolean>,
    private val error: MutableState<String?>,
) {
    suspend fun run() {
        try {
            withContext(Dispatchers.IO) { ReadPhraseCoroutine(host, port, user, pass, dir, backupPass, null).invokeSuspend(Unit) }
            onDone()
        } catch (e: Exception) {
            error.value = "Couldn't connect: " + (e.message ?: e.javaClass.simpleName)
        } finally {
            busy.value = false
        }
    }
}
