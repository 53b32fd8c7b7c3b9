/*
 * When delayUnlock is set, waits 300 ms and then shows the biometric prompt, whose callback runs
 * LockActionTask with kind 1.
 */
package app.lock

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class UnlockDelayTask(
    private val delayUnlock: Boolean,
    private val fragment: FragmentActivity,
    private val manager: app.lock.PinLock,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!delayUnlock) return
        delay(300L)
        app.lock.showBiometricPrompt(fragment, "Unlock RA1") { LockActionTask(manager, 1).invoke() }
    }
}
