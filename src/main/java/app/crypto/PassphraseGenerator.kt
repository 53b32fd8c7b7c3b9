/*
 * Builds readable passphrases from a word list that is loaded on first use, drawing words and
 * numbers from one shared SecureRandom.
 */
package app.crypto

import java.security.SecureRandom
import java.util.Locale

object PassphraseGenerator {
    @JvmField val RANDOM = SecureRandom()
    @Suppress("UNCHECKED_CAST")
    private val wordList: List<String> by lazy { app.chat.ui.StartupTask(19)() as List<String> }

    fun generatePassphrase(): String {
        val overview = generateSequence { randomWord() }
            .distinct()
            .take(3)
            .toList()
            .joinToString("-") { word -> word.lowercase(Locale.ROOT) }
        // The suffix runs from 10 to 99, so a result is three distinct lowercase words and a
        // two-digit number joined by hyphens.
        val lucky = RANDOM.nextInt(90) + 10
        return "$overview-$lucky"
    }

    fun generateDistinctPassphrase(notEqualTo: String): String {
        var candidate: String
        do {
            // The format is WORD-NNNN-WORD with a number from 1000 to 9999, and it is redrawn
            // until it differs from notEqualTo, ignoring case.
            candidate = "${randomWord().uppercase(Locale.ROOT)}-${RANDOM.nextInt(9000) + 1000}-${randomWord().uppercase(Locale.ROOT)}"
        } while (candidate.equals(notEqualTo, ignoreCase = true))
        return candidate
    }

    private fun randomWord(): String = wordList[RANDOM.nextInt(wordList.size)]
}
