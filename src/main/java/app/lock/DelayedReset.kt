/*
 * Long-press timer: after 450 ms it marks the shared flag and starts the controller with false,
 * unless cancelled first.
 */
package app.lock

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedReset(
    private val flag: Ref.BooleanRef,
    private val owner: SpeechController
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        delay(450L)
        flag.element = true
        owner.start(false)
    }
}
