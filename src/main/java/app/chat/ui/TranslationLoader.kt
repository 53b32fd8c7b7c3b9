/*
 * Fills in missing translations for one language. It reads keys from the bundled ui_strings.txt
 * asset, drops blank keys and those already translated, then waits for the translator's queue to
 * start. It translates the remaining keys one at a time into a JSON object kept in the language
 * file. Progress can be published as a fraction, and the file is rewritten every 50 keys and again
 * at the end.
 */
package app.chat.ui

import app.backup.Awaiter
import completion.Collector
import executors.Dispatcher
import org.json.JSONObject
import sessions.SessionHolder
import tasks.Listener
import tasks.Pending

class TranslationLoader(private val language: String, private val showProgress: Boolean) {
    suspend fun load() {
        val existing = LanguageManager.loadTranslations(language)
        val appContext = LanguageManager.app
        fun readLines(): List<String> {
            val stream = appContext.assets.open("ui_strings.txt")
            val reader = stream.bufferedReader()
            val lines = ArrayList<String>()
            reader.useLines { sequence -> sequence.forEach { lines.add(it) } }
            return lines
        }

        val entries = readLines().filterNot { it.isBlank() }.filterNot { existing.containsKey(it) }
        // When every key already has a translation, the method returns without touching the file.
        if (entries.isEmpty()) return
        val translator = LanguageManager.getTranslator("en", language)
        val completion = Collector()
        val state = SessionHolder(9, translator, completion, false)
        val queue = translator.queue
        val handler = Pending()
        // The listener is attached before start(), and nothing below runs until the handler
        // completes.
        queue.listeners.add(Listener(Dispatcher.INSTANCE, state, handler))
        queue.start()
        Awaiter.await(handler)
        val file = LanguageManager.getLanguageFile(language)
        file.parentFile?.mkdirs()
        val json = try {
            JSONObject(file.readText())
        } catch (throwable3: Throwable) {
            JSONObject()
        }

        var index = 0
        for (key in entries) {
            val translated = try {
                Awaiter.await(translator.startTranslation(key))
            } catch (throwable4: Throwable) {
                null
            }
            if (translated != null && !translated.toString().isBlank()) {
                json.put(key, translated)
            }
            if (showProgress) {
                // With 200 keys the fifth reports 5/200 = 0.025, and the last reports 1.
                LanguageManager.progress.value = (index + 1f) / entries.size
            }
            // Save progress to disk every 50 entries
            if (index % 50 == 49) {
                // With 120 keys this writes after keys 50 and 100, then once more after the loop.
                val snapshot = json.toString()
                file.writeText(snapshot)
            }
            index++
        }
        val text = json.toString()
        file.writeText(text)
    }
}
