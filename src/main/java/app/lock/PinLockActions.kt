package app.lock

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda

/**
 * The PIN's confirm button (ScreenContent2's fallback kind; kind 1): the typed PIN ([pin]) unlocks as the lock
 * screen's does (PinLock.submitPin, with its wait after failures); a wrong one puts the lock's message in [error]
 * and clears the field.
 */
@Suppress("UNCHECKED_CAST")
class PinLockActions(private val lock: PinLock, private val pin: MutableState<*>, private val error: MutableState<*>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val typed = pin.value as String
        (pin as MutableState<Any?>).value = ""
        (error as MutableState<Any?>).value = when {
            lock.submitPin(typed) -> { lock.unlocked = true; null }
            lock.remainingLockSeconds > 0 -> "Too many tries. Wait ${lock.remainingLockSeconds} s"
            else -> "Wrong PIN"
        }
    }
}

/** The PIN's button label. */
object PinLockLambdas {
    @JvmField val confirmLabel = (@Composable { _: RowScope -> Text("Unlock") }) as ComposableLambda
}
