/*
 * Runs LoadSettingCoroutine on the IO dispatcher to get a backup file, saves it to Downloads under
 * its own name, then publishes it in fileState. Any other failure becomes a message in errorState,
 * and runningState is cleared in both cases.
 */
package app.chat.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlinx.coroutines.CancellationException

suspend fun CoroutineScope.backupFile(
    context: Context,
    destState: MutableState<Any?>,
    fileState: MutableState<File?>,
    errorState: MutableState<String?>,
    runningState: MutableState<Boolean>,
) {
    runCatching {
        withContext(
            Dispatchers.IO,
            LoadSettingCoroutine(context, destState, null) as suspend CoroutineScope.() -> File
        )
    }.onSuccess { file ->
        ImageSaver.saveToDownloads(
            context,
            file,
            file.name,
            "application/octet-stream",
            "backup"
        )
        fileState.value = file
    }.onFailure {
        // Cancellation is rethrown so the caller's job ends, and runningState then stays true.
        if (it is CancellationException) throw it
        errorState.value = it.message ?: "Backup failed"
    }

    runningState.value = false
}
