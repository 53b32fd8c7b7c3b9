package app.call

import kotlinx.coroutines.flow.combine

class CallLinkSyncJob(private val owner: CallManager) {
    suspend fun run() {
        // Emits only after all five flows have a value, then on every change.
        combine(owner.callState, owner.callInfo, owner.callOptions, owner.callPeers, owner.callExtras, CallStateCombiner(null))
            .collect(f7.p_2(owner, 2))
    }
}
