package app.chat.ui

import androidx.compose.runtime.MutableState

/** A step on [state] picked by [kind]; kind 16 opens what [state] shows (the backup section's password dialog),
 * kind 27 the note viewer's question whether to delete the note. */
class StateAction(private val kind: Int, private val state: MutableState<*>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            16 -> (state as MutableState<Any?>).value = true
            27 -> (state as MutableState<Any?>).value = true
        }
    }
}
