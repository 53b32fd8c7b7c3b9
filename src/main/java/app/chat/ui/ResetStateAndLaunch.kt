package app.chat.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * ChatSheetContent's Save/Continue button: marks the sheet busy ([busy] disables the button), then in [scope]
 * hands on to [onDone]; after it the search is off, the sheet hidden and the button free again.
 */
class ResetStateAndLaunch(
    private val scope: CoroutineScope,
    private val busy: MutableState<Boolean>,
    val draft: MutableState<*>,
    val save: Boolean,
    val amount: MutableState<*>,
    private val searching: MutableState<Boolean>,
    val context: Context,
    private val onDone: () -> Any?,
    private val visible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        busy.value = true
        scope.launch {
            try {
                onDone()
            } finally {
                searching.value = false
                visible.value = false
                busy.value = false
            }
        }
    }
}
