/*
 * Composable screens for a call, driven by the call manager's state flows. CallContent is the
 * entry point: it collects those flows, runs effects that track the call's lifecycle and report
 * back to the host, and then draws one of four views. In order, those are the picture-in-picture
 * view, the ended-call summary, the video layout, or the audio screen with its buttons. The other
 * functions are the pieces those views share: buttons, the audio output picker, the toast and
 * network banners, and VideoTrackView, which attaches a WebRTC track to a SurfaceViewRenderer for
 * as long as both exist.
 */
@file:JvmName("CallScreenKt2")

package app.call

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bluetooth
import androidx.compose.material.icons.filled.Cameraswitch
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.CallEnd
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Headset
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.MicOff
import androidx.compose.material.icons.filled.ScreenShare
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material.icons.filled.VideocamOff
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

import app.backup.AppAccessor
import app.chat.ui.UiActionTask
import app.ui.Accent
import app.ui.Avatar
import app.ui.ControlSurface
import app.ui.Danger
import app.ui.Primary
import app.ui.ScreenBackground
import app.ui.TextSecondary

import kotlinx.coroutines.delay

import org.webrtc.RendererCommon
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoTrack

/**
 * Builds the audio output control without drawing the button itself; the caller's content lambda
 * gets the icon, the label, whether it is highlighted and the click action. The dropdown of
 * outputs is anchored to the same Box.
 */
@Composable
fun AudioOutputPicker(content: @Composable (ImageVector, String, Boolean, () -> Unit) -> Unit) {
    val context = LocalContext.current
    val callManager = AppAccessor.calls
    // Both flows are collected, so a route change made anywhere moves the icon, the label and the
    // menu's check mark.
    val route by callManager.audioRoute.collectAsState()
    val isSpeakerOn by callManager.speakerOn.collectAsState()
    // The menu flag and the output list are kept as MutableState objects, not only as delegates,
    // because the objects themselves are handed to UiActionTask. The menu below reads these same
    // holders, so any write to them there shows in the dropdown.
    val menuOpen = remember { mutableStateOf(false) }
    var expanded by menuOpen
    val outputs = remember { mutableStateOf(emptyList<AudioRoute2>()) }
    val routes by outputs

    // Any route other than BLUETOOTH or HEADSET falls into the else branch and is shown as the
    // speaker icon and label.
    val icon = when (route) {
        AudioRoute.BLUETOOTH -> Icons.Filled.Bluetooth
        AudioRoute.HEADSET -> Icons.Filled.Headset
        else -> Icons.Filled.VolumeUp
    }
    val label = when (route) {
        AudioRoute.BLUETOOTH -> "Bluetooth"
        AudioRoute.HEADSET -> "Headset"
        else -> "Speaker"
    }

    Box {
        // Highlighted when the speaker is on or audio is routed to Bluetooth or a headset; only
        // the earpiece route shows the button unhighlighted.
        // Refresh the outputs that are reachable right now: with two the speaker switches, with more the menu opens
        content(icon, label, isSpeakerOn || route == AudioRoute.BLUETOOTH || route == AudioRoute.HEADSET, UiActionTask(context, outputs, menuOpen, callManager, 16) as () -> Unit)
        // Dismissing by tapping outside only closes the menu; the route stays as it was.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Each entry switches the route and then closes the menu. The entry whose kind equals
            // the current route gets the check icon, and the rest get no leading icon.
            routes.forEach { option ->
                DropdownMenuItem(
                    text = { Text(option.label) },
                    onClick = {
                        callManager.setAudioRoute(option.kind)
                        expanded = false
                    },
                    leadingIcon = if (option.kind == route) {
                        { Icon(Icons.Filled.Check, contentDescription = null) }
                    } else {
                        null
                    }
                )
            }
        }
    }
}

/**
 * Full call screen for the host. The host passes in callbacks, and this function calls them back
 * from effects: onCallEnded or onClose when the call stops, onCallUiChanged when the visible call
 * state or video changes, and the answer, video and share handlers from buttons. It recomposes on
 * every change to the collected flows and on the one-second clock, which keeps the duration text
 * current.
 */
@Composable
fun CallContent(
    onAnswer: (Boolean) -> Unit,
    onToggleVideo: (Boolean) -> Unit,
    onShareScreen: (Boolean) -> Unit,
    isInPictureInPicture: Boolean,
    onCallEnded: () -> Unit,
    onClose: () -> Unit,
    onCallUiChanged: () -> Unit,
    onCallBack: (String) -> Unit = {},
    onMessage: (String) -> Unit = {},
    onMinimize: () -> Unit = {},
    onOpenChat: (String) -> Unit = {}
) {
    val callManager = AppAccessor.calls
    val state by callManager.callState.collectAsState()
    val isMuted by callManager.micMuted.collectAsState()
    val isSpeakerOn by callManager.speakerOn.collectAsState()
    val localVideoOn by callManager.videoOn.collectAsState()
    val remoteVideoOn by callManager.remoteVideo.collectAsState()
    val canUseVideo by callManager.cameraReady.collectAsState()
    val isVideoCall by callManager.videoCall.collectAsState()
    val toast by callManager.videoStatus.collectAsState()
    val isReconnecting by callManager.sending.collectAsState()
    val isScreenSharing by callManager.cameraActive.collectAsState()

    // Updated once a second by the loop below, and only used for the Active duration. The loop
    // runs until the composable leaves the composition, which cancels the effect.
    var now by remember { mutableLongStateOf(System.currentTimeMillis()) }
    // Ticks the clock used for the call duration
    LaunchedEffect(Unit) {
        while (true) {
            now = System.currentTimeMillis()
            delay(1000)
        }
    }
    // wasConnected and lastActive are set together once the call reaches Active. On Ended or Idle
    // they decide between onCallEnded (a call that connected) and onClose (one that never did).
    var wasConnected by remember { mutableStateOf(false) }
    // Filled by updateCallState. While it is non-null and the call is Ended or Idle, the summary
    // screen replaces the call UI.
    val endedInfo = remember { mutableStateOf<EndedInfo?>(null) }
    val summary by endedInfo
    var lastActive by remember { mutableStateOf<Active?>(null) }
    // Latched to true by the effect below once either side's video has been on. It is never reset
    // here, so it records video used at any point in the call.
    val videoUsed = remember { mutableStateOf(false) }
    var usedVideo by videoUsed
    val since = remember { mutableStateOf<Long?>(null) }
    val ringing = remember { mutableStateOf(false) }
    // Lets updateCallState read the latest state through a State object instead of the value
    // captured when its effect started.
    val shownState = rememberUpdatedState(state)

    // Sets the latch only when a video flag is true; turning video off later leaves it set.
    LaunchedEffect(localVideoOn, remoteVideoOn) {
        if (localVideoOn || remoteVideoOn) {
            usedVideo = true
        }
    }
    // The call's start, its summary with the reason it ended, and the host's refresh once connected.
    LaunchedEffect(state) { updateCallState(shownState, since, endedInfo, videoUsed, ringing, onCallUiChanged) { isScreenSharing } }
    // Keyed on state, so it runs once per state change. If the first state seen is already Idle,
    // onClose runs at once because the call never connected.
    LaunchedEffect(state) {
        when (val current = state) {
            is Active -> {
                lastActive = current
                wasConnected = true
            }
            is Ended, is CallState.Idle -> {
                val active = lastActive
                if (wasConnected && active != null) {
                    onCallEnded()
                } else {
                    onClose()
                }
            }
            else -> {}
        }
    }
    // The summary cannot be shown in picture-in-picture, so the screen closes instead
    LaunchedEffect(summary, isInPictureInPicture) {
        if (summary != null && isInPictureInPicture) {
            onClose()
        }
    }
    // Tells the host to refresh whenever the state, either video flag or screen sharing changes.
    LaunchedEffect(state, localVideoOn, remoteVideoOn, isScreenSharing) {
        onCallUiChanged()
    }
    // Restarting on each new toast value resets the three-second timer. Clearing the flow to null
    // afterwards hides the banner in both layouts.
    LaunchedEffect(toast) {
        if (toast != null) {
            delay(3000)
            callManager.videoStatus.value = null
        }
    }

    // States that carry no peer give an empty string; the chat button below checks for that.
    val peer = when (val current = state) {
        is Outgoing -> current.peer
        is Incoming -> current.peer
        is Connecting -> current.peer
        is Active -> current.peer
        is Ended -> current.peer
        else -> ""
    }
    // The contact lookup is remembered per peer, so the database is read again only when the peer
    // changes. With no contact found, the raw peer is shown as the name.
    val contact = remember(peer) { AppAccessor.database.getContact(peer) }
    val displayName = contact?.displayName ?: peer

    // Outgoing shows ringing or calling. Incoming names the call type and can add the call-link
    // note. Active shows the reconnecting text or the elapsed time, and Ended shows its reason.
    val status = when (val current = state) {
        is Outgoing -> if (current.ringing) "Ringing\u2026" else "Calling\u2026"
        is Incoming -> (if (isVideoCall) "Incoming video call" else "Incoming voice call")
            .plus(if (callManager.recording.value) " \u00b7 via your call link" else "")
        is Connecting -> "Connecting\u2026"
        is Active -> if (isReconnecting) {
            "Reconnecting\u2026"
        } else {
            // Whole seconds since the call became active, shown as minutes and zero-padded
            // seconds. For example, 125000 ms gives 125 s, which prints as "2:05".
            val seconds = (now - current.since) / 1000
            "%d:%02d".format(seconds / 60, seconds % 60)
        }
        is Ended -> current.reason
        else -> ""
    }
    // Controls show only for Outgoing, Connecting and Active; Incoming has its own answer row.
    val showControls = state !is Incoming && state !is Ended && state !is CallState.Idle

    // The branches run in priority order and each returns: picture-in-picture, then the summary,
    // then video, then the audio screen. Because picture-in-picture comes first, the summary is
    // never drawn there.
    if (isInPictureInPicture) {
        PictureInPictureCallView(displayName, contact?.avatar, localVideoOn, remoteVideoOn, status)
        return
    }

    val currentSummary = summary
    // An empty summary peer becomes null, so no call-back or message action is passed to
    // CallScreen.
    if (currentSummary != null && (state is Ended || state is CallState.Idle)) {
        val summaryPeer = currentSummary.peer.takeIf { it.isNotEmpty() }
        CallScreen(
            currentSummary,
            summaryPeer?.let { target -> { onCallBack(target) } },
            summaryPeer?.let { target -> { onMessage(target) } },
            onClose
        )
        return
    }

    // Screen sharing alone also switches to the video layout, even with both cameras off.
    if (showControls && (localVideoOn || remoteVideoOn || isScreenSharing)) {
        Box {
            VideoCallLayout(
                displayName,
                contact?.avatar,
                status,
                state is Active,
                localVideoOn,
                remoteVideoOn,
                isMuted,
                isSpeakerOn,
                isScreenSharing,
                toast,
                onToggleVideo,
                onShareScreen,
                onMinimize,
                { onOpenChat(peer) }
            )
            // What the release's layout (CallScreenBoxContent) adds to it: the peer's camera off under the avatar,
            // and the camera switch (while the own camera runs) and the audio output beside the own preview.
            if (!remoteVideoOn) {
                Text("$displayName's camera is off", Modifier.align(Alignment.Center).padding(top = 140.dp), color = Color(0xFFD6DAE0), fontSize = 14.sp)
            }
            // The preview in VideoCallLayout starts 72 dp down and is 160 dp tall, so it ends at
            // 232 dp. A top padding of 240 dp puts this row just below it, at the same end edge.
            Row(Modifier.align(Alignment.TopEnd).padding(top = 240.dp, end = 8.dp)) {
                CompactActionButton(Icons.Filled.Cameraswitch, "Flip", enabled = localVideoOn) { callManager.switchCamera() }
                AudioRouteButton()
            }
        }
        return
    }

    // The audio-only screen, used when no video or screen sharing is running.
    Box(Modifier.fillMaxSize().background(ScreenBackground)) {
        Column(Modifier.fillMaxSize().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(Modifier.height(16.dp))
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // The 48 dp spacers take the place of the hidden icon buttons so the encrypted
                // line stays centred in the row.
                if (state !is Ended) {
                    IconButton(onClick = onMinimize) {
                        Icon(Icons.Filled.KeyboardArrowDown, contentDescription = null, tint = Color.White)
                    }
                } else {
                    Spacer(Modifier.size(48.dp))
                }
                Row(
                    Modifier.weight(1f),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(Icons.Filled.Lock, contentDescription = null, modifier = Modifier.size(14.dp), tint = TextSecondary)
                    Text(" End-to-end encrypted", color = TextSecondary, fontSize = 13.sp)
                    if (state is Active) {
                        NetworkQualityBanner(Modifier.padding(start = 8.dp))
                    }
                }
                // Opening the chat needs a peer name and live controls; otherwise a spacer keeps
                // the layout balanced.
                if (showControls && peer.isNotEmpty()) {
                    IconButton(onClick = { onOpenChat(peer) }) {
                        Icon(Icons.Filled.Chat, contentDescription = null, tint = Color.White)
                    }
                } else {
                    Spacer(Modifier.size(48.dp))
                }
            }

            Spacer(Modifier.height(28.dp))

            // Emoji verification callout
            val emoji = callManager.verificationEmoji.collectAsState().value
            // The emoji line and its hint show only while the manager has emoji to compare.
            if (emoji != null) {
                Text(emoji, Modifier.padding(top = 8.dp), fontSize = 26.sp, letterSpacing = 4.sp)
                Text(
                    "Same 4 emoji on both phones = nobody can listen in",
                    color = TextSecondary,
                    fontSize = 12.sp
                )
            }

            Spacer(Modifier.height(40.dp))
            Avatar(displayName, contact?.avatar, 120)
            Spacer(Modifier.height(20.dp))
            Text(displayName, fontSize = 28.sp, fontWeight = FontWeight.SemiBold)
            Text("@$peer", color = TextSecondary)
            Spacer(Modifier.height(12.dp))
            Text(status, color = if (state is Active) Accent else Color.White, fontSize = 18.sp)
            Spacer(Modifier.weight(1f))

            // An incoming call shows Decline and Answer. Answer passes the call's own type, so a
            // video call is answered with video.
            if (state is Incoming) {
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top
                ) {
                    CallActionButton(Icons.Filled.CallEnd, Danger, "Decline", onClick = { callManager.decline() })
                    CallActionButton(
                        if (isVideoCall) Icons.Filled.Videocam else Icons.Filled.Call,
                        Color(0xFF2E7D32),
                        "Answer",
                        onClick = { onAnswer(isVideoCall) }
                    )
                }
                // Only a video call gets this option; it answers with false so the camera stays
                // off.
                if (isVideoCall) {
                    TextButton(onClick = { onAnswer(false) }, modifier = Modifier.padding(top = 14.dp)) {
                        Text("Answer without video", color = TextSecondary)
                    }
                }
            } else if (showControls) {
                // Outgoing, Connecting and Active calls share this control row and the End button
                // under it.
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top
                ) {
                    // While muted the button turns white with a black icon, so the colours flip to
                    // show the active state.
                    CallActionButton(
                        if (isMuted) Icons.Filled.MicOff else Icons.Filled.Mic,
                        if (isMuted) Color.White else ControlSurface,
                        "Mute",
                        if (isMuted) Color.Black else Color.White
                    ) { callManager.toggleMute() }

                    // The picker's highlighted flag uses the same white-on-black treatment as the
                    // mute button.
                    AudioOutputPicker { icon, label, active, onClick ->
                        CallActionButton(
                            icon,
                            if (active) Color.White else ControlSurface,
                            label,
                            if (active) Color.Black else Color.White,
                            onClick
                        )
                    }

                    // Video always asks to turn the camera on; this screen only shows when no
                    // video is running.
                    if (canUseVideo) {
                        CallActionButton(Icons.Filled.Videocam, ControlSurface, "Video", onClick = { onToggleVideo(true) })
                    }
                    // Screen sharing is offered only once the call is Active, and only when video
                    // can be used.
                    if (canUseVideo && state is Active) {
                        CallActionButton(Icons.Filled.ScreenShare, ControlSurface, "Share", onClick = { onShareScreen(true) })
                    }
                }
                Spacer(Modifier.height(32.dp))
                CallActionButton(Icons.Filled.CallEnd, Danger, "End", onClick = { callManager.endCall() })
            }

            Spacer(Modifier.height(40.dp))
        }

        // Drawn after the Column inside the Box, so the toast sits on top of the content at the
        // top edge.
        toast?.let {
            ToastBanner(it, Modifier.align(Alignment.TopCenter).padding(top = 24.dp))
        }
    }
}

/**
 * The rounded toast used by the audio screen, the video layout and CallVideoArea. The caller
 * supplies the alignment and position.
 */
@Composable
fun ToastBanner(message: String, modifier: Modifier) {
    // The modifier order matters. The outer horizontal padding keeps the pill off the screen
    // edges, the background is drawn next, and the inner padding spaces the text inside the pill.
    Text(
        message,
        modifier
            .padding(horizontal = 24.dp)
            .background(Color(0xE6141619), RoundedCornerShape(16.dp))
            .padding(horizontal = 14.dp, vertical = 8.dp),
        color = Color(0xFFE6E8EC),
        fontSize = 13.sp,
        textAlign = TextAlign.Center
    )
}

/**
 * Compact view for picture-in-picture: a single full-size video when one is available, otherwise
 * the avatar with a ring that follows the audio level, plus a status pill.
 */
@Composable
fun PictureInPictureCallView(
    name: String,
    avatarUrl: String?,
    localVideoOn: Boolean,
    remoteVideoOn: Boolean,
    status: String
) {
    val remoteTrack = AppAccessor.calls.remoteMessage.collectAsState()
    val localTrack = AppAccessor.calls.videoHolder.localVideoTrack.collectAsState()
    val mirrored = AppAccessor.calls.videoHolder.isMirrored.collectAsState()

    Box(Modifier.fillMaxSize().background(Color.Black, RectangleShape)) {
        val remote = remoteTrack.value
        val local = localTrack.value
        // Remote video wins over local; the local track is shown only when there is no usable
        // remote one, and it follows the mirror flag.
        if (remoteVideoOn && remote != null) {
            VideoTrackView(remote, Modifier.fillMaxSize())
        } else if (localVideoOn && local != null) {
            VideoTrackView(local, Modifier.fillMaxSize(), mirror = mirrored.value)
        } else {
            // The ring around the avatar grows with the speaking level
            val level by animateFloatAsState(
                targetValue = (AppAccessor.calls.audioLevel.collectAsState().value * 6.0f).coerceIn(0.0f, 1.0f),
                label = "talk"
            )
            Column(
                Modifier
                    .fillMaxSize()
                    .background(Brush.verticalGradient(listOf(Color(0xFF1B2433), Color(0xFF0C1A24)))),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The level is the audio level times six, clamped to 0..1, and it sets the ring's
                // width and opacity. Silence (0) gives a 2 dp ring at alpha 0.35. Level 0.5 gives
                // a 4 dp ring at alpha 0.65. Raw levels of about 0.17 or higher give 6 dp at alpha
                // 0.95.
                Box(
                    Modifier
                        .border((level * 4 + 2).dp, Primary.copy(alpha = level * 0.6f + 0.35f), CircleShape)
                        .padding(4.dp)
                ) {
                    Avatar(name, avatarUrl, 52)
                }
                Text(
                    name,
                    Modifier.padding(start = 6.dp, top = 6.dp, end = 6.dp),
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        // Aligned to the bottom of the outer Box, so the status shows over video and avatar alike.
        Text(
            status,
            Modifier
                .align(Alignment.BottomCenter)
                .padding(8.dp)
                .background(Color(0x73000000), RoundedCornerShape(6.dp))
                .padding(horizontal = 6.dp, vertical = 2.dp),
            color = Color.White,
            fontSize = 12.sp
        )
    }
}

/**
 * Shows a coloured dot for the manager's reconnects value, which is only displayed while the call
 * is Active. A value of 0 draws nothing.
 */
@Composable
fun NetworkQualityBanner(modifier: Modifier) {
    val quality by AppAccessor.calls.reconnects.collectAsState()
    if (quality == 0) {
        return
    }
    // A value of 2 gives amber with "Weak network", and 3 gives a green dot with no text. Any
    // other non-zero value, including 1, gives red with "Poor network".
    val (color, label) = when (quality) {
        2 -> Color(0xFFFFC857) to " Weak network"
        3 -> Color(0xFF7EE2A8) to ""
        else -> Color(0xFFFF6B6B) to " Poor network"
    }
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(8.dp).background(color, CircleShape))
        if (label.isNotEmpty()) {
            Text(label, color = color, fontSize = 12.sp)
        }
    }
}

/**
 * A large 72 dp round button with its label under it, used on the audio screen. The label also
 * serves as the icon's content description.
 */
@Composable
fun CallActionButton(
    icon: ImageVector,
    containerColor: Color,
    label: String,
    iconTint: Color = Color.White,
    onClick: () -> Unit
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        FilledIconButton(
            onClick = onClick,
            modifier = Modifier.size(72.dp),
            shape = CircleShape,
            colors = IconButtonDefaults.filledIconButtonColors(containerColor = containerColor)
        ) {
            Icon(icon, contentDescription = label, tint = iconTint)
        }
        Text(label, Modifier.padding(top = 6.dp), color = TextSecondary, fontSize = 13.sp)
    }
}

/**
 * A 48 dp round button for rows such as the video controls. Because it is a RowScope extension, it
 * can only be placed directly in a Row.
 */
@Composable
fun RowScope.CompactActionButton(
    icon: ImageVector,
    label: String,
    selected: Boolean = false,
    enabled: Boolean = true,
    color: Color? = null,
    onClick: () -> Unit
) {
    // Each button takes an equal share of the row, but never more than 64 dp of width.
    Column(
        Modifier.weight(1f).widthIn(max = 64.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // An explicit colour overrides the selected look; otherwise selected is white and
        // unselected is a translucent white.
        FilledIconButton(
            onClick = onClick,
            modifier = Modifier.size(48.dp),
            enabled = enabled,
            shape = CircleShape,
            colors = IconButtonDefaults.filledIconButtonColors(
                containerColor = color ?: if (selected) Color.White else Color(0x33FFFFFF),
                disabledContainerColor = Color(0x1AFFFFFF)
            )
        ) {
            // The icon turns black only when the button is selected and has no explicit colour.
            // Otherwise it is white, at 40% opacity when disabled.
            Icon(
                icon,
                contentDescription = label,
                tint = if (selected && color == null) {
                    Color.Black
                } else {
                    Color.White.copy(alpha = if (enabled) 1f else 0.4f)
                }
            )
        }
        Text(
            label,
            Modifier.padding(top = 5.dp),
            color = Color(0xFFD9DCE2),
            fontSize = 11.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Full-screen video view with tap-to-hide controls. The remote video, or the avatar, fills the
 * screen, and the local preview floats at the top end. The buttons toggle mute, camera and screen
 * sharing from their current values.
 */
@Composable
fun VideoCallLayout(
    name: String,
    avatarUrl: String?,
    status: String,
    isActive: Boolean,
    localVideoOn: Boolean,
    remoteVideoOn: Boolean,
    isMuted: Boolean,
    isSpeakerOn: Boolean,
    isScreenSharing: Boolean,
    toast: String?,
    onToggleVideo: (Boolean) -> Unit,
    onShareScreen: (Boolean) -> Unit,
    onMinimize: () -> Unit,
    onOpenChat: () -> Unit
) {
    val callManager = AppAccessor.calls
    val localTrack by callManager.videoHolder.localVideoTrack.collectAsState()
    val remoteTrack by callManager.remoteMessage.collectAsState()
    val mirrored by callManager.videoHolder.isMirrored.collectAsState()
    val emoji by callManager.verificationEmoji.collectAsState()
    val connectionInfo by callManager.fingerprint.collectAsState()
    // Starts visible and is held only in this composition, so controls reappear if the layout is
    // recreated.
    var controlsVisible by remember { mutableStateOf(true) }

    // The remote picture needs both the remote video flag and a track; if either is missing, the
    // avatar is shown instead.
    val showRemote = remoteVideoOn && remoteTrack != null
    val interactionSource = remember { MutableInteractionSource() }

    // Tapping anywhere toggles the overlay controls
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.Black, RectangleShape)
            .clickable(interactionSource = interactionSource, indication = null) {
                controlsVisible = !controlsVisible
            }
    ) {
        val remote = remoteTrack
        val local = localTrack
        // Binding the track to a local value lets the null check carry into the call.
        if (showRemote && remote != null) {
            VideoTrackView(remote, Modifier.fillMaxSize())
        } else {
            Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                Avatar(name, avatarUrl, 96)
            }
        }
        // isOverlay lifts this smaller SurfaceView above the full-screen one so it is not hidden
        // behind it.
        if (localVideoOn && local != null) {
            VideoTrackView(
                local,
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 72.dp, end = 16.dp)
                    .size(width = 110.dp, height = 160.dp),
                mirror = mirrored,
                isOverlay = true
            )
        }
        // Everything inside this branch, including the End button, disappears while the controls
        // are hidden; the video and toast stay.
        if (controlsVisible) {
            IconButton(onClick = onMinimize, modifier = Modifier.align(Alignment.TopStart).padding(8.dp)) {
                Icon(Icons.Filled.KeyboardArrowDown, contentDescription = null, tint = Color.White)
            }
            IconButton(onClick = onOpenChat, modifier = Modifier.align(Alignment.TopEnd).padding(8.dp)) {
                Icon(Icons.Filled.Chat, contentDescription = null, tint = Color.White)
            }
            Column(
                Modifier.align(Alignment.TopCenter).padding(top = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(name, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
                Text(status, color = if (isActive) Accent else TextSecondary, fontSize = 14.sp)
                connectionInfo?.let {
                    Text(it, color = TextSecondary, fontSize = 12.sp)
                }
                emoji?.let {
                    Text(it, fontSize = 22.sp, letterSpacing = 4.sp)
                }
            }
            Row(
                Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 32.dp),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                CompactActionButton(
                    if (isMuted) Icons.Filled.MicOff else Icons.Filled.Mic,
                    "Mute",
                    selected = isMuted,
                    onClick = { callManager.toggleMute() }
                )
                // Asks for the opposite of the current camera state, and shows selected while the
                // camera is on.
                CompactActionButton(
                    Icons.Filled.Videocam,
                    "Video",
                    selected = localVideoOn,
                    onClick = { onToggleVideo(!localVideoOn) }
                )
                // Asks for the opposite of the current sharing state.
                CompactActionButton(
                    Icons.Filled.ScreenShare,
                    "Share",
                    selected = isScreenSharing,
                    onClick = { onShareScreen(!isScreenSharing) }
                )
                CompactActionButton(
                    Icons.Filled.CallEnd,
                    "End",
                    color = Danger,
                    onClick = { callManager.endCall() }
                )
            }
        }
        // Placed 140 dp up from the bottom so it clears the control row, which is padded 32 dp
        // from the bottom.
        toast?.let {
            ToastBanner(it, Modifier.align(Alignment.BottomCenter).padding(bottom = 140.dp))
        }
    }
}

/**
 * Draws a WebRTC VideoTrack in a SurfaceViewRenderer hosted through AndroidView. The scaling mode
 * and z-order are fixed when the view is created, while the mirror flag is reapplied on every
 * update.
 */
@Composable
fun VideoTrackView(
    track: VideoTrack?,
    modifier: Modifier,
    mirror: Boolean = false,
    isOverlay: Boolean = false,
    fitInside: Boolean = false
) {
    // The factory stores the renderer in this state. That triggers a recomposition, so the effect
    // below sees the view and can attach the track.
    var renderer by remember { mutableStateOf<SurfaceViewRenderer?>(null) }
    AndroidView(
        factory = { context ->
            SurfaceViewRenderer(context).apply {
                // The renderer is initialised with the call manager's shared EGL context. scaling
                // is fill by default and fit only when fitInside is set.
                init(AppAccessor.calls.eglBase.eglBaseContext, null)
                setZOrderMediaOverlay(isOverlay)
                setScalingType(
                    if (fitInside) RendererCommon.ScalingType.SCALE_ASPECT_FIT
                    else RendererCommon.ScalingType.SCALE_ASPECT_FILL
                )
            }.also { renderer = it }
        },
        modifier = modifier,
        onRelease = { it.release() },
        update = { it.setMirror(mirror) }
    )
    // The value is null on the first composition, before the factory has run.
    val view = renderer
    // Attach the track to the renderer while both are present
    DisposableEffect(track, view) {
        // Keyed on both the track and the view: when either changes, the old sink is removed
        // before the new one is added. This stops a renderer from being left fed by a track it no
        // longer shows, and a null track attaches nothing.
        view?.let { track?.addSink(it) }
        onDispose {
            view?.let { track?.removeSink(it) }
        }
    }
}

// The call control row's cell for a control that is not a plain button; it lays its content in the row.
@Composable
fun RowScope.CallControlSlot(content: @Composable RowScope.() -> Unit) {
    // Invokes the content in the caller's RowScope, so it can use weight and the other RowScope
    // modifiers.
    content()
}

// The audio output control of the call's button row: AudioOutputPicker in a row cell.
@Composable
fun RowScope.AudioRouteButton() {
    // The same cell sizing as CompactActionButton (weight 1, at most 64 dp wide), so this control
    // lines up with the buttons next to it.
    Box(Modifier.weight(1f).widthIn(max = 64.dp), contentAlignment = Alignment.TopCenter) {
        // The extra Row supplies the RowScope that CompactActionButton needs. The highlighted flag
        // is passed positionally as selected.
        AudioOutputPicker { icon, label, active, onClick -> Row { CompactActionButton(icon, label, active, onClick = onClick) } }
    }
}

// Beside the encrypted line while the peer's camera is off.
@Composable
fun CameraOffIndicator(modifier: Modifier) {
    // The caller's modifier comes first, and the fixed 12 dp size is added after it.
    Icon(Icons.Filled.VideocamOff, contentDescription = "Camera off", modifier = modifier.size(12.dp), tint = Color(0xFFD6DAE0))
}

/** A small caption line under a call's picture (DeferredCallAction's last kind is its restart). */
@Composable
fun CaptionText(text: String, modifier: Modifier) {
    // Fixed at 80% white and 12 sp; only the position comes from the caller.
    Text(text, modifier, color = Color.White.copy(alpha = 0.8f), fontSize = 12.sp)
}

/** A call's picture area while no video shows: who ([name]), how it goes ([status], accented while [active]), a
 *  camera-off mark unless [videoOn], and a passing [toast] (StatusRowRenderer's String kind is its restart). */
@Composable
fun CallVideoArea(name: String, status: String, active: Boolean, videoOn: Boolean, toast: String?) {
    // Always shows the name's avatar with no picture URL, whatever the contact has. The toast uses
    // the same 140 dp bottom offset as the video layout.
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
            Avatar(name, null, 96)
            Text(name, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
            Text(status, color = if (active) Accent else TextSecondary, fontSize = 14.sp)
            if (!videoOn) CameraOffIndicator(Modifier)
        }
        toast?.let { ToastBanner(it, Modifier.align(Alignment.BottomCenter).padding(bottom = 140.dp)) }
    }
}
