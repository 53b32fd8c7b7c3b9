package app.call

import app.backup.AppAccessor
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.evdezo.chat.App
import kotlinx.coroutines.delay

// Tracks the call state: remembers the active call, records an ended-call
// summary once the call is over, and closes the screen when the call is idle.
suspend fun CallEndWatcher(
    onFinish: () -> Unit,
    isStopped: () -> Boolean,
    session: GroupCallManager,
    callState: State<CallState>,
    activeCall: MutableState<app.call.InCallState?>,
    summary: MutableState<app.call.EndedInfo?>,
    isVisible: MutableState<Boolean>,
    isVideo: MutableState<Boolean>,
) {
    // The state is read once here; the visibility check further down reads callState again, so it
    // may see a newer value.
    val st = callState.value
    if (st is InCallState) {
        // The latest in-call state is kept so that a later Idle state, which carries no group id,
        // can still find the group and start time.
        activeCall.value = st
    } else if (
        (st is EndedState || st is CallState.Idle) &&
        summary.value == null &&
        isVisible.value
    ) {
        val ended = st as? EndedState
        val groupId = ended?.gid ?: activeCall.value?.gid
        if (groupId != null) {
            val app = App.instance
            val chat = AppAccessor.database.getChat("g:$groupId")
            val name = chat?.title ?: "Group"
            val avatar = chat?.avatar
            // This is whole seconds since the call started, e.g. 10_500 ms ago gives 10. It is
            // null if no in-call state was ever seen.
            val duration = activeCall.value?.let { (System.currentTimeMillis() - it.since) / 1000 }
            summary.value = EndedInfo(
                name,
                avatar,
                true,
                "You left the call",
                duration,
                isVideo.value,
                "g:$groupId",
            )
        }
    }
    if (callState.value !is CallState.Idle) {
        isVisible.value = true
    } else if (isVisible.value) {
        // Once a summary exists, the screen stays open to show it.
        if (summary.value != null) return
        // Idle after having been visible: close the screen.
        delay(300)
        onFinish()
    } else {
        // Never became visible: wait briefly, then close if still idle.
        delay(1500)
        // After the wait, this checks the session again, because the call may have restarted or
        // the watcher may have stopped.
        if (!isStopped() && session.callState.value is CallState.Idle) {
            onFinish()
        }
    }
}
