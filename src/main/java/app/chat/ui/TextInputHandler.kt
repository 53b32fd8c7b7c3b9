/*
 * Handles a text change: stores the text, clears a second state, and drops the selection once the
 * text is non-empty and differs from it.
 */
package app.chat.ui

import androidx.compose.runtime.MutableState

class TextInputHandler(private val textState: MutableState<String?>, private val clearState: MutableState<String?>, private val selectedState: MutableState<String?>, private val kind: Int) : Function1<String, Unit> {
    override fun invoke(text: String) {
        when (kind) {
            0 -> update(text)
            else -> update(text)
        }
    }

    /**
     * Empty text keeps the selection.
     */
    private fun update(str: String) { textState.value = str; clearState.value = null; if (str.isNotEmpty()) { if (!str.equals(selectedState.value)) selectedState.value = null } }
}
