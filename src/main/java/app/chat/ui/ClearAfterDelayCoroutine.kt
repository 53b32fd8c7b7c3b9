package app.chat.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Efface la valeur 1,8 s plus tard si elle est définie.
internal class ClearAfterDelayCoroutine(
    private val `$this_clearAfterDelay`: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The value is checked only once, before the wait, so a value set during the 1.8 s is also
        // cleared.
        if (`$this_clearAfterDelay`.value != null) {
            delay(1800L)
            `$this_clearAfterDelay`.value = null
        }
    }

}
