/*
 * Submits a PIN to the lock and writes the message to show into pinState, with null meaning the
 * PIN was accepted.
 */
package app.lock

import androidx.compose.runtime.MutableState

class PinSubmitCallback(
    private val lockManager: app.lock.PinLock,
    private val pinState: MutableState<String?>,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(pin: String) {
        when (kind) {
            0 -> {
                lockManager.submitPin(pin)
                // For kind 0, "Wrong PIN" is written whatever submitPin returns.
                pinState.value = "Wrong PIN"
            }
            else -> {
                val remaining = lockManager.remainingLockSeconds
                // An active lockout is checked first, so no attempt is made during it. If a failed
                // attempt starts a lockout, the countdown is shown instead of "Wrong PIN".
                pinState.value = when {
                    remaining > 0L -> "Too many attempts. Try again in " + remaining + "s"
                    lockManager.submitPin(pin) -> null
                    lockManager.remainingLockSeconds > 0L ->
                        "Too many attempts. Try again in " + lockManager.remainingLockSeconds + "s"
                    else -> "Wrong PIN"
                }
            }
        }
    }
}
