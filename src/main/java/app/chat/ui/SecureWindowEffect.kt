/*
 * Builds the setup half of a Compose DisposableEffect: it marks the activity's window secure when
 * one exists and returns WindowFlagDisposable, which receives the same activity and message for
 * the disposal step.
 */
package app.chat.ui

import android.app.Activity
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import app.chat.model.Message

class SecureWindowEffect(
    private val window: Activity?,
    private val policy: Message,
    private val kind: Int
) : Function1<DisposableEffectScope, DisposableEffectResult> {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val w = this.window?.window
        if (w != null) {
            // FLAG_SECURE: keeps the window out of screenshots and recordings
            w.addFlags(8192)
        }
        // Any non-zero kind collapses to 1.
        return WindowFlagDisposable(this.window, this.policy, if (this.kind == 0) 0 else 1)
    }
}
