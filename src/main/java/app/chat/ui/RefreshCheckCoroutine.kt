/*
 * Coroutine body that, when enabled, requests a location fix and stores it in locationState,
 * raising loadingState while the request runs.
 */
package app.chat.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.location.LocationHelper
import app.location.LocationPoint
import kotlinx.coroutines.CoroutineScope

class RefreshCheckCoroutine(
    val context: Context,
    val enabled: MutableState<Boolean>,
    val loadingState: MutableState<Boolean>,
    val locationState: MutableState<LocationPoint?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A false enabled leaves all three states untouched.
        if (!enabled.value) {
            return
        }
        loadingState.value = true
        val point = LocationHelper.requestLocation(context, 20000L)
        locationState.value = point
        loadingState.value = false
    }
}
