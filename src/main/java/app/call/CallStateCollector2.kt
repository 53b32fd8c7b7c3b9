/*
 * Refreshes the call service notification whenever the one-to-one or group call key changes. Each
 * side's five flows are folded into a list key, and the two keys are paired.
 */
package app.call

import com.evdezo.chat.call.CallService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun kotlinx.coroutines.CoroutineScope.collectCallStates(repository: CallManager, groupState: GroupCallManager, service: CallService) {
    // Keys hold state classes, not values, so an Active state replaced by another Active with a
    // new since does not refresh. Collection suspends until the scope is cancelled.
    combine(
        combine(
            repository.callState,
            repository.micMuted,
            repository.speakerOn,
            repository.sending,
            repository.videoOn,
            CallStateCombiner(),
        ),
        combine(
            groupState.callState,
            groupState.micMuted,
            groupState.speakerOn,
            groupState.cameraOn,
            groupState.screenShareOn,
            GroupCallStateCombiner(),
        ),
    ) { one, two ->
        one to two
    }.distinctUntilChanged().collect { service.updateNotification() }
}
