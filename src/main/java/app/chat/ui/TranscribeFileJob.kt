package app.chat.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.backup.AppAccessor
import app.tasks.Lang
import app.tasks.ModelManager
import app.chat.model.Message
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import java.io.File

/**
 * Transcribes [file] and stores the text and its language for [target] through the app bridge.
 * Shows a toast on failure and always clears the in-flight flag.
 */
class TranscribeFileJob(
    private val context: Context,
    private val file: File,
    private val options: Lang,
    private val target: Message,
    private val transcriptState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    /**
     * A blank result is stored as "…" rather than an empty string. The stored language is always
     * options.code as passed in.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            ModelManager.loadModel(context, file, options)
        }.onSuccess { text ->
            AppAccessor.database.setMessageExtra(target.id,
                JSONObject().put("tr", if (text.isBlank()) "…" else text).put("lang", options.code).toString())
        }.onFailure { ex -> Toast.makeText(context, "Couldn't transcribe: " + ex.message, Toast.LENGTH_SHORT).show() }
        // Also reached after a failure, because runCatching holds the exception instead of
        // rethrowing it.
        transcriptState.value = false
    }

}
