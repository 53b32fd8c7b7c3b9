package app.chat.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** Clears the send mode once the text box is blank, if the mode is "send" or "once_text". */
class ClearSendStateJob(private val textState: MutableState<String>, private val sendModeState: MutableState<String?>) : suspend (CoroutineScope) -> Unit {
    /**
     * Whitespace-only text counts as blank. Other modes are kept, even with an empty box.
     */
    override suspend fun invoke(scope: CoroutineScope) { if (textState.value.isBlank() && (sendModeState.value == "send" || sendModeState.value == "once_text")) sendModeState.value = null }

}
