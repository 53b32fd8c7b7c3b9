package app.chat.ui

import androidx.compose.runtime.MutableState
import app.api.ApiService
import kotlinx.coroutines.CoroutineScope

// Loads the status into the given state; a failed load leaves the previous value in place.
class StatusLoader internal constructor(
	private val statusState: MutableState<String?>,
) {
	/**
	 * Exceptions are caught here, so a failed call never reaches the launching scope.
	 */
	val load: suspend CoroutineScope.() -> Unit = {
		runCatching { ApiService.resetLinkToken() }.onSuccess { statusState.value = it }
	}
}
