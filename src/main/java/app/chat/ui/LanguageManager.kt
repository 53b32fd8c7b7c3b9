package app.chat.ui

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import app.translation.Translator
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject
import kotlin.coroutines.Continuation

/** A UI language on offer, as the language screen's download task takes it. */
typealias LanguageItem = LanguageManager.Language

/**
 * The app's languages: the UI language with its table of translated UI strings, the language
 * incoming messages are translated into, and whether that happens automatically.
 */
object LanguageManager {
    lateinit var context: Context
    val app: Context get() = context

    // UI language code; "en" needs no table.
    val currentLanguage = mutableStateOf("en")
    val messageLanguage = mutableStateOf("en")
    val autoTranslate = mutableStateOf(false)
    // English UI string -> its translation in currentLanguage.
    val translations = mutableStateOf<Map<String, String>>(emptyMap())
    // Share of ui_strings.txt done while a table is being built.
    val progress = mutableFloatStateOf(0f)
    // Message id -> its translation into messageLanguage.
    val translationCache = mutableStateMapOf<String, String>()
    // Ids of the messages whose language was already checked for translation.
    val checkedStrings: MutableSet<String> = ConcurrentHashMap.newKeySet()
    // Message id -> true while its translation is under way.
    private val pending = mutableStateMapOf<String, Boolean>()

    /** Reached as an instance by the callers that take the manager as an object. */
    val instance: LanguageManager get() = this

    /** The messages whose translation is under way. */
    fun translating(): MutableMap<String, Boolean> = pending

    /** A UI language: its code, the name shown for it, and whether it is written right to left. */
    data class Language(val code: String, val label: String, val isRtl: Boolean)

    // The UI languages on offer.
    val languages = listOf(
        Language("en", "English", false),
        Language("hi", "हिन्दी Hindi", false),
        Language("bn", "বাংলা Bengali", false),
        Language("mr", "मराठी Marathi", false),
        Language("gu", "ગુજરાતી Gujarati", false),
        Language("ta", "தமிழ் Tamil", false),
        Language("te", "తెలుగు Telugu", false),
        Language("kn", "ಕನ್ನಡ Kannada", false),
        Language("ur", "اردو Urdu", true),
    )

    fun prefs(): SharedPreferences = context.getSharedPreferences("lang", Context.MODE_PRIVATE)

    fun getLanguageFile(language: String): File = File(context.filesDir, "lang/$language.json")

    /** The saved table for [language]; empty when none was built yet or it can't be read. */
    fun loadTranslations(language: String): Map<String, String> = runCatching {
        val json = JSONObject(getLanguageFile(language).readText())
        json.keys().asSequence().associateWith { json.getString(it) }
    }.getOrDefault(emptyMap())

    /**
     * Makes [code] the UI language: kept in the prefs and its saved table loaded (English needs
     * none). Building a missing table needs the on-device translator (TranslationLoader).
     */
    fun setLanguage(code: String) {
        prefs().edit().putString("lang", code).apply()
        translations.value = if (code == "en") emptyMap() else loadTranslations(code)
        currentLanguage.value = code
    }

    /** The on-device translator from [source] into [target]. */
    fun getTranslator(source: String, target: String): Translator = Translator.getClient(source, target)

    /**
     * Makes [code] (English when null) the UI language, first building its table with the on-device
     * translator (TranslationLoader) when none was saved yet; a failed build leaves the language as it was.
     */
    @JvmName("setLanguage")
    suspend fun setLanguage(code: String?): Result<Unit> = runCatching {
        val language = code ?: "en"
        if (language != "en" && !getLanguageFile(language).exists()) TranslationLoader(language, true).load()
        setLanguage(language)
    }

    /**
     * The download of [code] as the UI language (setLanguage, its table built first), its outcome a Result; in
     * the form LanguageDownloadTask calls it, with its own continuation.
     */
    fun autoTranslate(code: String, continuation: Continuation<*>): Any? {
        // Held as Any?, the outcome is handed on as a Result object, as the task reads it.
        val download: suspend () -> Any? = { val outcome: Any? = setLanguage(code as String?); outcome }
        @Suppress("UNCHECKED_CAST")
        return (download as (Continuation<*>) -> Any?).invoke(continuation)
    }

    /** A UI string in the current language, or as written when it has no translation. */
    fun translate(text: String): String = translations.value[text] ?: text

    /**
     * Translates the message [id]'s [text] into the message language on the phone (its language told first, its
     * model fetched once) and keeps the translation in translationCache.
     */
    @JvmName("translateTo")
    suspend fun translateTo(id: String, text: String): Result<String> = withContext(Dispatchers.IO) {
        val target = messageLanguage.value
        runCatching {
            val source = Translator.identifyLanguage(text)
            if (source == "und" || source == target) text else Translator.getClient(source, target).translate(text)
        }.onSuccess { translationCache[id] = it }
    }

    /**
     * Translates an incoming message once, when automatic translation is on and its text is in another
     * language than the message language; nothing shows for a message already in it.
     */
    suspend fun autoTranslate(id: String, text: String) {
        if (!autoTranslate.value || text.isBlank() || !checkedStrings.add(id)) return
        val source = Translator.identifyLanguage(text)
        if (source == "und" || source == messageLanguage.value) return
        pending[id] = true
        try { translateTo(id, text) } finally { pending.remove(id) }
    }
}
