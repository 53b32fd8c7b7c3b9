package app.chat.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * The interface languages the app offers and the one in use.
 */
object LanguageManager {
    /** An interface language: its code, the name shown for it, and whether it is written right to left. */
    data class Language(val code: String, val label: String, val isRtl: Boolean)

    val languages: List<Language> = listOf(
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

    /** Code of the language in use; English until the stored choice is applied. */
    val currentLanguage: MutableState<String> = mutableStateOf("en")
}
