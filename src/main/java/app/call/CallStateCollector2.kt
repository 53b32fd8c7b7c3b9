package app.call

import com.evdezo.chat.call.CallService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun kotlinx.coroutines.CoroutineScope.collectCallStates(repository: CallRepository, groupState: CallViewModel, service: CallService) {
    // Two combines of five flows each are paired, and the pair is deduplicated, so the service
    // only receives changed keys.
    combine(
        combine(
            repository.callStateAlias,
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
            groupState.sending,
            repository.screenSharing,
            GroupCallStateCombiner(),
        ),
    ) { one, two ->
        one to two
    }.distinctUntilChanged().collect(ServiceStateCollector(service))
}
