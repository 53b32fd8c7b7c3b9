/*
 * Loads the emoji bases for the app context and sets them as the produceState scope's value.
 */
package app.chat.ui

import android.content.Context
import androidx.compose.runtime.ProduceStateScope

class ValueLoader(private val appContext: Context) {
    suspend fun load(input: ProduceStateScope<Any?>) {
        val loaded = EmojiFileCache.loadEmojiBases(appContext)
        input.value = loaded
    }
}
