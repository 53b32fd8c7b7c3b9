package app.chat.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tasks.RecoveryMethod

// The pieces of the sign-in and password forms (RecoveryPromptContent) that stand on their own:
// the password field, the links that switch the sign-in method, and the slot contents of the
// username field and of the submit button, held as the composable lambdas (ComposableLambda, one
// Function2/Function3 value for the form's Java-typed slots) that the form passes on.

/**
 * A single-line, masked text field under [label]. [monospace] sets the text in a fixed-width face,
 * as the sign-in form does for recovery keys; the forms leave [modifier] and [placeholder] at
 * their defaults.
 */
@Composable
fun PasswordField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    enabled: Boolean = true,
    monospace: Boolean = false,
    modifier: Modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
    placeholder: String? = null,
) {
    val style = LocalTextStyle.current
    OutlinedTextField(
        value,
        onValueChange,
        modifier,
        enabled,
        textStyle = if (monospace) style.copy(fontFamily = FontFamily.Monospace) else style,
        label = { ShowTextLine(label) },
        placeholder = placeholder?.let { { ShowTextLine(it) } },
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
        singleLine = true,
    )
}

/**
 * A link under the sign-in form: tapping it makes [target] the sign-in method and clears what was
 * typed in the second field and the key field, and the error line (ChatActionTask3 kind 1).
 */
@Composable
fun DetailRow(
    method: MutableState<Any?>,
    second: MutableState<Any?>,
    key: MutableState<Any?>,
    error: MutableState<Any?>,
    label: String,
    target: RecoveryMethod,
) {
    ShowTextLine(
        label,
        Modifier.clickable(onClick = ChatActionTask3(1, method, target, second, key, error)).padding(vertical = 4.dp),
        color = AppColors.accent(),
        fontSize = 13.sp,
    )
}

/** The sign-in form's first field holds the username: its label. */
val loginFieldLabel = (@Composable { ShowTextLine("Username") }) as ComposableLambda

/** The username field's prefix: usernames are shown after an "@". */
val loginFieldPrefix = (@Composable { ShowTextLine("@") }) as ComposableLambda

/** The label of the password form's submit button. */
val submitButtonContent = (@Composable { _: RowScope -> ShowTextLine("Save") }) as ComposableLambda
