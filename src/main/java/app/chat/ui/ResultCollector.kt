/*
 * Passes chatId to createFolder on the IO dispatcher and publishes the returned id as the produced
 * state value.
 */
package app.chat.ui

import androidx.compose.runtime.ProduceStateScope
import app.chat.model.ChatDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ProduceStateScope<Long?>.collectResult(repository: ChatDatabase, chatId: String) {
    value = withContext(Dispatchers.IO) {
        repository.createFolder(chatId)
    }
}
