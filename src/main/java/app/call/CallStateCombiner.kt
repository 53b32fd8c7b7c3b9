package app.call

/** Comparison key for a one-to-one call: state type, the four flags and, for an outgoing call, whether it rings. */
internal class CallStateCombiner : suspend (CallState, Boolean, Boolean, Boolean, Boolean) -> List<Any?> {
    override suspend fun invoke(
        state: CallState,
        micMuted: Boolean,
        speakerOn: Boolean,
        outgoingSending: Boolean,
        remoteVideo: Boolean,
    ): List<Any?> {
        // Only an Outgoing state has a ringing flag; every other state puts null in this slot.
        val ringing = (state as? Outgoing)?.ringing
        // The key holds the state's class, not the state, so a change of peer or since alone does
        // not change it.
        return listOf(state::class, micMuted, speakerOn, outgoingSending, remoteVideo, ringing)
    }
}

/** Comparison key for the group side: state type and the four flags. */
internal class GroupCallStateCombiner : suspend (CallState, Boolean, Boolean, Boolean, Boolean) -> List<Any> {
    override suspend fun invoke(
        state: CallState,
        micMuted: Boolean,
        speakerOn: Boolean,
        sending: Boolean,
        screenSharing: Boolean,
    ): List<Any> {
        return listOf(state::class, micMuted, speakerOn, sending, screenSharing)
    }
}
