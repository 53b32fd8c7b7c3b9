/*
 * Builds button or input slots for dialogs, choosing the widget by an integer kind. The untyped
 * state is cast per kind: Boolean for kinds 0, 1, 2, 3, 5 and 6, and String for kind 4. Passing a
 * state of another type fails with a cast error at compose or click time.
 */
package app.chat.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Suppress("UNCHECKED_CAST")
internal fun DialogContentLambda(
    onClick: (() -> Unit)?,
    state: MutableState<*>,
    kind: Int,
): @Composable () -> Unit = when (kind) {
    // Kinds 0, 1, 2 and 5 differ only in label: each sets the state to false, which closes the
    // dialog, before running the optional onClick.
    0 -> {
        {
            TextButton(
                onClick = { (state as MutableState<Boolean>).value = false; onClick?.invoke() },
                content = okLabel
            )
        }
    }

    1 -> {
        {
            TextButton(
                onClick = { (state as MutableState<Boolean>).value = false; onClick?.invoke() },
                content = yesLabel
            )
        }
    }

    2 -> {
        {
            TextButton(
                onClick = { (state as MutableState<Boolean>).value = false; onClick?.invoke() },
                content = continueLabel
            )
        }
    }

    // Save is enabled only while the state is true, and onClick must be non-null.
    3 -> {
        {
            TextButton(
                onClick = onClick!!,
                enabled = state.value as Boolean,
                content = saveLabel
            )
        }
    }

    // The text field writes straight into the shared state; the action button is omitted when
    // onClick is null.
    4 -> {
        {
            Column {
                val text = state as MutableState<String>
                OutlinedTextField(
                    value = text.value,
                    onValueChange = { text.value = it },
                    label = inputLabel,
                    placeholder = inputPlaceholder,
                    singleLine = true
                )
                if (onClick != null) {
                    TextButton(onClick = onClick, content = inputActionLabel)
                }
            }
        }
    }

    5 -> {
        {
            TextButton(
                onClick = { (state as MutableState<Boolean>).value = false; onClick?.invoke() },
                content = applyLabel
            )
        }
    }

    6 -> {
        {
            // Unlike the other Boolean kinds, this does not change the state; Start is disabled
            // while the state is true.
            TextButton(
                onClick = { onClick?.invoke() },
                enabled = !(state.value as Boolean),
                content = startLabel
            )
        }
    }

    else -> {
        {
            // Hidden while a check is running
            if (state.value != "checking") {
                // Not shown while the state equals "checking", so onClick is only dereferenced
                // when the button is composed.
                TextButton(onClick = onClick!!, content = defaultActionContent)
            }
        }
    }
}
