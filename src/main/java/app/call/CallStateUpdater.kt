/*
 * Syncs the call UI's start time, ended-call summary and mute flag from the current call state,
 * then schedules a call-info refresh for active calls. The ringing flag is set true on every
 * non-active pass, and it gates building the ended summary.
 */
package app.call

import app.backup.AppAccessor
import kotlinx.coroutines.delay

suspend fun updateCallState(
    callState: androidx.compose.runtime.State<CallState>,
    callSince: androidx.compose.runtime.MutableState<Long?>,
    callInfo: androidx.compose.runtime.MutableState<EndedInfo?>,
    callMuted: androidx.compose.runtime.MutableState<Boolean>,
    ringing: androidx.compose.runtime.MutableState<Boolean>,
    updateCallInfo: () -> Unit,
    screenSharing: () -> Boolean,
) {
    when (val state = callState.value) {
        is Active -> {
            callSince.value = state.since
            callInfo.value = null
        }

        is Outgoing, is Incoming, is Connecting -> {
            // Resets only when a summary is showing, so a new call clears the previous one.
            if (callInfo.value != null) {
                callInfo.value = null
                callSince.value = null
                callMuted.value = false
            }
        }

        is Ended -> {
            // Builds the summary once. Duration is whole seconds since the start, e.g. a call
            // begun 65,400 ms ago gives 65, and it is null if no start was recorded.
            if (callInfo.value == null && ringing.value) {
                val contact = AppAccessor.database.getContact(state.peer)
                val displayName = contact?.displayName ?: state.peer
                callInfo.value = EndedInfo(
                    name = displayName,
                    avatar = contact?.avatar,
                    group = false,
                    reason = state.reason,
                    durationSec = callSince.value?.let { s -> (System.currentTimeMillis() - s) / 1000 },
                    video = callMuted.value,
                    peer = state.peer,
                )
            }
        }

        else -> {}
    }
    if (callState.value is Active) {
        if (ringing.value) {
            if (callInfo.value == null) {
                delay(300)
                updateCallInfo()
            }
            return
        }
        // Refreshes only if, after 1.5 s, no screen share is running and the app's call is still
        // active.
        delay(1500)
        if (!screenSharing() && AppAccessor.calls.callState.value is Active) {
            updateCallInfo()
        }
        return
    }
    ringing.value = true
}
