package app.chat.ui

import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// The pieces that SettingsButtonContent's blocks call.

/** Clears [state]: kind 1 a typed text (to ""), else an error (to null). */
class ClearErrorAction(private val kind: Int, private val state: MutableState<*>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (state as MutableState<Any?>).value = if (kind == 1) "" else null
    }
}

/** Picks [value] in [state] (kind 2: a filter's key). */
class SelectOptionAction(private val value: Any?, private val state: MutableState<*>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (state as MutableState<Any?>).value = value
    }
}

/** One choice of a row of filters (the releases' kinds), marked while [selected]. */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun FilterOption(label: String, selected: Boolean, onClick: () -> Unit) {
    FilterChip(selected, onClick, { Text(label) })
}
