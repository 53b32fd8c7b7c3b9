/*
 * Click handler for lock-screen actions, chosen by kind: 0 edits the PIN from keypad presses, 1
 * turns the lock off, and any other kind closes the PIN entry or calls owner.
 */
package app.lock

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.runtime.MutableState

@Suppress("UNCHECKED_CAST")
class LockActionCallback private constructor(
    private val kind: Int,
    private val owner: Any,
    private val input: Any,
    private val pinState: MutableState<String?>,
) : () -> Unit {

    /** Keypad press: appends [key] to the PIN, or removes the last digit for "<". */
    constructor(keypad: View, key: String, pinState: MutableState<String?>) : this(0, keypad, key, pinState)

    /**
     * Callers pass kind here explicitly, and flagState becomes input. Any kind other than 1 treats
     * owner as a no-argument function.
     */
    constructor(owner: Any, pinState: MutableState<String?>, flagState: MutableState<Boolean>, kind: Int) : this(kind, owner, flagState, pinState)

    override fun invoke() {
        when (kind) {
            0 -> {
                (owner as View).performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                val key = input as String
                // This cast needs pinState to hold a string, so the PIN entry must be open when a
                // key is pressed.
                val currentPin = pinState.value as String
                // The PIN is capped at 8 characters, and further keys are ignored. "<" on an empty
                // PIN leaves it empty.
                when (key) {
                    "<" -> pinState.value = currentPin.dropLast(1)
                    else -> if (currentPin.length < 8) pinState.value = currentPin + key
                }
            }
            1 -> {
                val pinLock = owner as app.lock.PinLock
                // The stored lock is cleared before lockState turns false, and then both the PIN
                // entry and the flag are reset.
                pinLock.clearStoredLock()
                pinLock.lockState.value = false
                pinState.value = null
                (input as MutableState<Any?>).value = false
            }
            else -> {
                // The first press only closes an open PIN entry. Owner runs only when no entry is
                // open and the flag is false.
                if (pinState.value != null) {
                    pinState.value = null
                } else if (!((input as MutableState<Any?>).value as Boolean)) {
                    (owner as Function0<*>).invoke()
                }
            }
        }
    }
}
