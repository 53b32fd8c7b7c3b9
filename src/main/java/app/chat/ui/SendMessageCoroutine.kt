/*
 * Runs automatic translation for one message, passing its id and text.
 */
package app.chat.ui

import app.chat.model.Message

class SendMessageCoroutine(
    private val request: Message
) {
    suspend fun run() {
        LanguageManager.instance.autoTranslate(request.id, request.text)
    }
}
