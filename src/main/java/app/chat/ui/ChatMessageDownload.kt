@file:JvmMultifileClass
@file:JvmName("ChatMessageKt")

package app.chat.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.chat.model.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// ChatMessageKt's startDownload, moved here as it stood in ChatMessageKt.kt (out of the build) so that its Java callers
// (LaunchCoroutine, ChatMenuAction) reach it; its `downloadAttachment(context, message)` is DownloadFailureToast's run.

/** Fetches the message's attachment once; [downloading] guards against parallel requests. */
fun startDownload(scope: CoroutineScope, downloading: MutableState<Boolean>, message: Message, context: Context) {
    // The flag is checked and set synchronously before the coroutine starts, so a second tap while
    // a request is running returns here instead of starting another.
    if (downloading.value) {
        return
    }
    downloading.value = true
    scope.launch {
        try {
            DownloadFailureToast(message, context, downloading).run()
        } finally {
            downloading.value = false
        }
    }
}
