package app.call

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class CallGridContent(
    private val participants: List<Any?>,
    private val localUserName: String,
    private val isVideoCall: Boolean,
    private val localVideoTrack: State<Any?>,
    private val cameraEnabled: State<Any?>,
    private val screenSharing: State<Any?>,
    private val remoteVideoTracks: State<Any?>,
    private val activeSpeaker: State<Any?>,
    private val onPinUser: MutableState<Any?>,
    private val viewModel: GroupCallManager,
    private val localMuted: State<Any?>,
    private val screenSharers: State<Any?>,
    private val speakerOn: State<Any?>
) : (LazyGridScope) -> Unit {

    override fun invoke(grid: LazyGridScope) {
        // Each key must be unique in the grid. Two participants with equal hashCode would collide,
        // and null hashes to 0.
        grid.items(
            participants,
            key = { participant -> participant.hashCode() }
        ) { participant ->
            ParticipantTile(
                user = participant,
                localName = localUserName,
                videoCall = isVideoCall,
                localVideoTrack = localVideoTrack,
                cameraEnabled = cameraEnabled,
                screenSharing = screenSharing,
                remoteVideoTracks = remoteVideoTracks,
                activeSpeaker = activeSpeaker,
                onPin = onPinUser,
                viewModel = viewModel,
                localMuted = localMuted,
                screenSharers = screenSharers,
                speakerOn = speakerOn
            )
        }
    }
}
