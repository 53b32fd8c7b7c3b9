package app.translation.local

import app.chat.ui.LanguageManager

/**
 * The app's own words translated on this phone (ScreenContent2's language page): one language at a time, the one
 * LanguageManager shows; picking another downloads its model once (LanguageDownloadTask).
 */
class LocalTranslator {
    val languages: List<LanguageManager.Language> get() = LanguageManager.languages

    /** The language the app is shown in now. */
    val current: String get() = LanguageManager.currentLanguage.value
}
