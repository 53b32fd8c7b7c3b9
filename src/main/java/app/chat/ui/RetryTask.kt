package app.chat.ui

import android.content.Context
import android.widget.Toast
import app.chat.model.Message
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A message's Translate (ActionTask kind 8): translates [message] into the message language while the message shows
 * "Translating…"; when the language's model can't be had, [context] says so and the message stays as it was.
 * ActionTask launches it as a block and passes no [completion].
 */
internal class RetryTask(
    private val message: Message,
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val translating = LanguageManager.translating()
        translating[message.id] = true
        val result = try { LanguageManager.translateTo(message.id, message.text) } finally { translating.remove(message.id) }
        if (result.isFailure) withContext(Dispatchers.Main) {
            Toast.makeText(context, "Couldn't download the language. Check the internet and try again.", Toast.LENGTH_LONG).show()
        }
    }
}
