package app.chat.ui

import androidx.compose.runtime.MutableState

/** kind 0: a login's progress, reported as a line of text and the bar's fraction (null while it can't be told). */
@Suppress("UNCHECKED_CAST")
class SettingsPairLambda(private val text: MutableState<*>, private val fraction: MutableState<*>, private val kind: Int) {
    operator fun invoke(line: String, done: Float?) {
        (text as MutableState<Any?>).value = line
        (fraction as MutableState<Any?>).value = done
    }
}
