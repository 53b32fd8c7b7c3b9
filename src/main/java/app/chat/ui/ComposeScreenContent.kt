/*
 * Shows one small piece of UI chosen by index, and every piece shares one nullable string state.
 * The buttons and the clickable preview box set that state to null. The text field writes each
 * edit into it, and the two text cases pick their wording from its value.
 */
package app.chat.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.components.DialogComponents

@Composable
fun ComposeScreenContent(index: Int, state: MutableState<String?>) {
    when (index) {
        0 -> Button({ state.value = null }, content = ButtonComponents.buttonLabel)
        // The cast throws when the state is null, so index 1 needs a non-null value. A click on
        // any other case sets the state to null, and that would then make this case fail.
        1 -> OutlinedTextField(
            value = state.value as String,
            onValueChange = { state.value = it },
            label = ButtonComponents.textFieldLabel,
            singleLine = true
        )
        // Only "latest" and "error" get their own wording. A null value or any other string shows
        // the checking text.
        2 -> Text(
            when (state.value) {
                "latest" -> "You're up to date"; "error" -> "Update"; else -> "Checking\u2026"
            }
        )

        3 -> Button({ state.value = null }, content = DialogComponents.firstButtonLabel)
        4 -> Button({ state.value = null }, content = DialogComponents.secondButtonLabel)
        5 -> Text(
            if (state.value != null) "Trust this server?"
            else "Fallback backup server"
        )

        else -> Box(Modifier.fillMaxWidth().clickable { state.value = null }) {
            DialogComponents.countdownPreview()
        }
    }
}
