package app.chat.ui

import kotlinx.coroutines.CoroutineScope
import p0.z_2
import kotlin.math.max

class TrimOldEntriesCoroutine(val scrollState: z_2, val count: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Clamped so that counts below 2 never give a negative value, e.g. 10 gives 8 and 1 gives
        // 0.
        z_2.f(scrollState, max(0, count - 2))
    }
}
