package app.lock

import H0.d0_2

class PinSubmitCallback(
    private val lockManager: app.lock.PinLock,
    private val pinState: d0_2,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(pin: String) {
        when (kind) {
            0 -> {
                lockManager.submitPin(pin)
                pinState.value = "Wrong PIN"
            }
            else -> {
                // The lockout is checked before submitting, so no attempt reaches submitPin while
                // locked.
                val remaining = lockManager.getRemainingLockSeconds()
                pinState.value = when {
                    remaining > 0L -> "Too many attempts. Try again in " + remaining + "s"
                    // A successful submit clears the message.
                    lockManager.submitPin(pin) -> null
                    // The lockout is checked again because the failed submit may itself have
                    // started it.
                    lockManager.getRemainingLockSeconds() > 0L ->
                        "Too many attempts. Try again in " + lockManager.getRemainingLockSeconds() + "s"
                    else -> "Wrong PIN"
                }
            }
        }
    }
}
