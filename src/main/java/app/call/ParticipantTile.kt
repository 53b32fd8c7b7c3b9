/*
 * Draws one participant tile of a call in Jetpack Compose. `invoke(index)` looks up the
 * participant at that position and resolves a display name and a video track. It then renders one
 * of two layouts. In a video call it shows a video or avatar card with a status label and, for the
 * local user, a flip-camera button. In a voice call it shows an avatar column with name and
 * connection status. The tile reads the injected `State` values during composition, so it redraws
 * when they change, and tapping a card with video writes that uid into the shared `onPinUser`
 * state.
 */
package app.call

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.backup.AppAccessor
import app.chat.ui.ChatThemes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Cameraswitch
import org.webrtc.VideoTrack

internal class ParticipantTile(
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
    private val remoteMuted: State<Boolean>
) {
    @Composable
    operator fun invoke(index: Int) {
        // `index` must lie in `0 until participants.size`, otherwise the list access throws; each
        // entry holds the uid first and a connected flag second.
        val participant = participants[index]
        val uid = participant.first
        val isConnected = participant.second

        // Keyed on uid, so the database lookup runs once per uid rather than on every
        // recomposition; a null contact falls back to the raw uid below.
        val contact = remember(uid) { AppAccessor.database.getContact(uid) }

        // The local user is checked first, so they read as "You" even if a contact row exists for
        // their own uid.
        val displayName = when {
            uid == localUserName -> "You"
            contact != null -> contact.displayName ?: uid
            else -> uid
        }
        val isCurrentUser = uid == localUserName

        // The local camera preview is hidden while the screen is being shared
        val videoTrack = if (isCurrentUser) {
            if (cameraEnabled.value && !screenSharing.value)
                localVideoTrack.value
            else
                null
        } else remoteVideoTracks.value[uid]

        // A null active speaker matches no uid, so no tile gets the border.
        val isActiveSpeaker = activeSpeaker.value == uid

        val speakingBorderModifier = if (isActiveSpeaker) {
            Modifier.border(2.dp, ChatThemes.getAccentColor(), RoundedCornerShape(14.dp))
        } else Modifier

        // Video layout: a 3:4 card clipped to rounded corners, with the speaking border drawn over
        // the muted background.
        if (isVideoCall) {
            Box(
                modifier = Modifier
                    .aspectRatio(0.75f)
                    .clip(RoundedCornerShape(14.dp))
                    .background(ChatThemes.getMutedColor())
                    .then(speakingBorderModifier)
                    .clickable(enabled = videoTrack != null) { onPinUser.value = uid }
            ) {
                if (videoTrack != null) {
                    val isLocalSharing = isCurrentUser && localMuted.value
                    val isUserSharing = screenSharers.value.contains(uid)
                    VideoTrackView(
                        track = videoTrack,
                        modifier = Modifier.fillMaxSize(),
                        mirror = isLocalSharing,
                        fitInside = isUserSharing
                    )
                } else {
                    // Without video, a 56 dp avatar is shown. The local user uses their profile
                    // name, or the uid if that is blank, and a contact uses their display name and
                    // avatar when present.
                    Box(Modifier.align(Alignment.Center)) {
                        if (isCurrentUser) {
                            val profileName = AppAccessor.messenger.getName()
                            ChatThemes.drawAvatar(
                                if (profileName.isBlank()) uid else profileName,
                                AppAccessor.messenger.getAvatarPath(),
                                56.dp
                            )
                        } else {
                            val avatarName = contact?.displayName ?: uid
                            ChatThemes.drawAvatar(avatarName, contact?.avatar, 56.dp)
                        }
                    }
                }

                // The first matching case wins. A uid in `screenSharers` reads "screen" even while
                // connecting. The local user who is sharing gets "sharing screen", which would
                // otherwise fall to "voice", because the preview track is null while sharing. A
                // connected tile with no track reads "voice".
                val statusLabel = when {
                    screenSharers.value.contains(uid) -> " \u00b7 screen"
                    isCurrentUser && screenSharing.value -> " \u00b7 sharing screen"
                    videoTrack == null && isConnected -> " \u00b7 voice"
                    !isConnected -> " \u00b7 connecting\u2026"
                    else -> ""
                }
                // Name and status sit on a translucent black pill at the bottom left, cut to one
                // line with an ellipsis.
                Text(
                    displayName + statusLabel,
                    Modifier
                        .align(Alignment.BottomStart)
                        .padding(6.dp)
                        .background(Color(0x73000000), RoundedCornerShape(7.dp))
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                    color = Color.White,
                    fontSize = 11.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // The flip button depends only on the camera flag, so it stays visible while the
                // local preview is hidden for screen sharing.
                if (isCurrentUser && cameraEnabled.value) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(6.dp)
                            .size(30.dp)
                            .clip(CircleShape)
                            .background(Color(0x73000000))
                            .clickable(onClick = remember(viewModel) { SwitchCameraAction(viewModel) }),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            Icons.Rounded.Cameraswitch,
                            "Flip camera",
                            Modifier.size(18.dp),
                            Color.White
                        )
                    }
                }
            }
        } else {
            // Voice layout: a 64 dp avatar with a circular border for the active speaker, then
            // name and status beneath.
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Box(
                    if (isActiveSpeaker)
                        Modifier.border(2.dp, ChatThemes.getAccentColor(), CircleShape)
                    else
                        Modifier
                ) {
                    if (isCurrentUser) {
                        val profileName = AppAccessor.messenger.getName()
                        ChatThemes.drawAvatar(
                            if (profileName.isBlank()) uid else profileName,
                            AppAccessor.messenger.getAvatarPath(),
                            64.dp
                        )
                    } else {
                        ChatThemes.drawAvatar(contact?.displayName ?: uid, contact?.avatar, 64.dp)
                    }
                }

                val nameModifier = Modifier.padding(top = 4.dp)
                Text(
                    displayName,
                    nameModifier,
                    fontSize = 13.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // Not connected takes precedence, so a connecting tile never reads "muted".
                val connectionStatus = when {
                    !isConnected -> "connecting\u2026"
                    isCurrentUser && remoteMuted.value -> "muted"
                    else -> "connected"
                }
                // The status colour depends on connectivity alone, so a "muted" tile keeps the
                // accent colour.
                val statusColor = if (isConnected) ChatThemes.getAccentColor() else ChatThemes.getInputColor()
                Text(
                    text = connectionStatus,
                    color = statusColor,
                    fontSize = 11.sp
                )
            }
        }
    }
}
