/*
 * Fills a lazy grid with one tile per participant pair. For each pair it builds a ParticipantTile
 * and invokes it with that pair's position in the list. Every tile receives the same shared State
 * objects and manager, so the tiles read live call state themselves. This object only decides
 * which items exist and their order.
 */
package app.call

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import org.webrtc.VideoTrack

class CallGridContent(
    private val participants: List<Pair<String, Boolean>>,
    private val localUserName: String,
    private val isVideoCall: Boolean,
    private val localVideoTrack: State<VideoTrack?>,
    private val cameraEnabled: State<Boolean>,
    private val screenSharing: State<Boolean>,
    private val remoteVideoTracks: State<Map<String, VideoTrack>>,
    private val activeSpeaker: State<String?>,
    private val onPinUser: MutableState<String?>,
    private val viewModel: GroupCallManager,
    private val localMuted: State<Boolean>,
    private val screenSharers: State<Set<String>>,
    private val speakerOn: State<Boolean>
) : (LazyGridScope) -> Unit {

    override fun invoke(grid: LazyGridScope) {
        // Keys come from the pair's hashCode, so a tile's identity depends on both the name and
        // the flag, and changing the flag gives a new key.
        grid.items(
            participants,
            key = { participant -> participant.hashCode() }
        ) { participant ->
            ParticipantTile(
                participants = participants,
                localUserName = localUserName,
                isVideoCall = isVideoCall,
                localVideoTrack = localVideoTrack,
                cameraEnabled = cameraEnabled,
                screenSharing = screenSharing,
                remoteVideoTracks = remoteVideoTracks,
                activeSpeaker = activeSpeaker,
                onPinUser = onPinUser,
                viewModel = viewModel,
                localMuted = localMuted,
                screenSharers = screenSharers,
                remoteMuted = speakerOn
            )(participants.indexOf(participant))
        }
    }
}
