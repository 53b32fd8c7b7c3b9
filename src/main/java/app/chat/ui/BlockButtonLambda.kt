/*
 * Provides two call shapes chosen by constructor arguments. The composable form reads target as a
 * nullable Contact and labels the action "Unblock" only for a blocked contact. The three-argument
 * form uses kind to pick between calling a stored error handler and releasing a stored Semaphore.
 */
package app.chat.ui

import app.chat.model.Contact
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import kotlinx.coroutines.sync.Semaphore
import kotlin.coroutines.CoroutineContext

internal class BlockButtonLambda(private val target: Any?, private val kind: Int) {
    @Composable
    operator fun invoke(scope: RowScope) {
        val contact = target as Contact?
        Text((if (contact != null && contact.blocked) "Unblock" else "Block"), color = AppColors.Action)
    }

    operator fun invoke(error: Throwable, value: Any?, context: CoroutineContext) {
        when (kind) {
            // Only kind 1 passes the error on, and value and context are ignored; every other kind
            // releases target as a Semaphore.
            1 -> (target as (Throwable) -> Unit).invoke(error)
            else -> (target as Semaphore).release()
        }
    }
}
