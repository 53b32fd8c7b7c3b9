/*
 * Two small Compose pieces for account screens: a backup-password form and a username availability
 * hint. Both only read the State objects they are given, so they recompose when those values
 * change. The one write is the password field's change callback, which stores the new text back
 * into passwordState.
 */
package app.chat.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Backup password form: hint text, password field, a progress bar while [loadingState] is set
 * and the error message, if any.
 */
@Composable
internal fun PasswordFormContent(
    passwordState: MutableState<String>,
    loadingState: State<Boolean>,
    errorState: State<String?>,
) {
    Column {
        Text(
            text = "Enter the backup password. Your account, chats and media come back; app lock settings must be set again.",
            color = ChatThemes.getTextSecondary(),
            fontSize = 13.sp,
        )
        // Reading the value here subscribes this composable to password changes and hands the
        // current text to PasswordField.
        val passwordStateValue = passwordState.value
        PasswordField(passwordStateValue, { passwordState.value = it }, "Password")
        // The progress bar stretches to full width, with 10dp of space above it.
        if (loadingState.value) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth().padding(top = 10.dp))
        }
        val errorStateValue = errorState.value
        // Copying the value to a local lets the null check smart-cast it to String.
        if (errorStateValue != null) {
            Text(errorStateValue, color = ChatThemes.getLightAccent())
        }
    }
}

/**
 * Hint under a username field: the availability result or the naming rules.
 */
@Composable
internal fun UsernameAvailabilityHint(
    availableState: State<Boolean?>,
    usernameState: State<String>,
    errorState: State<String>,
) {
    // null means there is no check result yet, so the naming rules are shown. true shows the
    // username that was checked; false shows the error text.
    when (availableState.value) {
        true -> Text("\u2713 @${usernameState.value} is available", color = ChatThemes.getSuccessColor())
        false -> Text("\u2717 ${errorState.value}", color = ChatThemes.getLightAccent())
        null -> Text("3\u201324 letters, numbers, _ or .  Friends find you by this.")
    }
}
