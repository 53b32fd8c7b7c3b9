/*
 * Draws the call screen as layers inside a BoxWithConstraints. The layers are a full-screen or
 * dimmed video, the caller's avatar and caption, a header with duration and encryption text,
 * optional top buttons, a draggable picture-in-picture of the remote video, a toast, a
 * screen-sharing banner and a bottom control row. CallScreenBoxContent holds flags, text and
 * MutableState holders from its caller, and invoke reads those states during composition so
 * changes to them recompose the screen. Taps leave through the passed callbacks or the
 * CallManager. Later Box children draw over earlier ones, so the order of the blocks sets the
 * stacking.
 */
package app.call

import app.ui.Danger as CallRed
import app.ui.Accent
import app.compose.drawAvatar
import androidx.compose.material.icons.automirrored.rounded.ScreenShare
import androidx.compose.material.icons.automirrored.rounded.StopScreenShare
import androidx.compose.material.icons.rounded.CallEnd
import androidx.compose.material.icons.rounded.Cameraswitch
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.Mic
import androidx.compose.material.icons.rounded.MicOff
import androidx.compose.material.icons.rounded.Videocam
import androidx.compose.material.icons.rounded.VideocamOff
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt
import org.webrtc.VideoTrack

/**
 * Content of the call screen's BoxWithConstraints: video, caller info, overlays and call controls.
 */
class CallScreenBoxContent(
    val isPreview: Boolean,
    val showRemote: Boolean,
    val isScreenSharing: Boolean,
    val onDismiss: () -> Unit,
    val onConfirm: () -> Unit,
    val statusText: String?,
    val localVideoTrack: MutableState<VideoTrack?>,
    val isMirrored: MutableState<Boolean>,
    val remoteVideoTrack: MutableState<VideoTrack?>,
    val isRemoteMirrored: MutableState<Boolean>,
    val participantName: String,
    val statusLabel: String?,
    val isCameraOff: Boolean,
    val durationText: String,
    val securityDetail: MutableState<String?>,
    val showControls: MutableState<Boolean>,
    val onShareToggle: (Boolean) -> Unit,
    val callController: CallManager,
    val onVideoToggle: (Boolean) -> Unit,
    val isMuted: Boolean,
) {
    /**
     * The operator lets a caller invoke an instance like a composable. It needs the scope for
     * maxWidth, maxHeight and align, which only exist inside BoxWithConstraints.
     */
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Inside this block align, maxWidth and maxHeight resolve against the box scope.
        with(scope) {
            // In preview the local track fills the screen. Otherwise the remote track fills it
            // only when showRemote is true and a track is present, and with neither the box shows
            // no video at all.
            if (isPreview) {
                VideoTrackView(localVideoTrack.value, Modifier.fillMaxSize(), isMirrored.value)
            } else if (showRemote) {
                // Copying the state value into a local lets the null check smart-cast it for the
                // call below.
                val rt = remoteVideoTrack.value
                if (rt != null) {
                    VideoTrackView(rt, Modifier.fillMaxSize(), isRemoteMirrored.value)
                    // The 0x66 alpha black layer dims the remote video at roughly 40% opacity,
                    // under the avatar and text drawn later.
                    Box(Modifier.fillMaxSize().background(Color(0x66000000)))
                }
            }
            // Outside preview the avatar is centred even when remote video is showing. The
            // screen-sharing caption wins over the camera-off caption, and with neither flag set
            // no caption appears.
            if (!isPreview) {
                Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                    drawAvatar(participantName, statusLabel, 104f)
                    when {
                        isScreenSharing -> Text("You are sharing your screen", modifier = Modifier.padding(top = 12.dp), color = Color(0xFFD6DAE0), fontSize = 14.sp)
                        isCameraOff -> Text("$participantName's camera is off", modifier = Modifier.padding(top = 12.dp), color = Color(0xFFD6DAE0), fontSize = 14.sp)
                    }
                }
            }
            // The header is drawn in every mode, on a gradient that fades from translucent black
            // at the top to transparent.
            Column(
                Modifier.fillMaxWidth()
                    .background(Brush.verticalGradient(listOf(Color(0x99000000), Color.Transparent)))
                    .padding(top = 36.dp, bottom = 28.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(participantName, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Medium)
                Text(durationText, modifier = Modifier.padding(top = 2.dp), color = Color(0xFFD6DAE0), fontSize = 14.sp)
                Row(Modifier.padding(top = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                    Icon(Icons.Rounded.Lock, null, Modifier.size(12.dp), Color(0xFF7EE2A8))
                    // A null securityDetail leaves only the base text. A value such as "AES" gives
                    // " End-to-end encrypted  ·  AES".
                    Text(" End-to-end encrypted" + (securityDetail.value?.let { "  ·  $it" } ?: ""), color = Color(0xFF7EE2A8), fontSize = 12.sp)
                    if (isCameraOff) CameraOffIndicator(Modifier.padding(start = 8.dp))
                }
            }
            // The top buttons need showControls to be true, but screen sharing hides them
            // regardless.
            if (showControls.value && !isScreenSharing) {
                IconButton(onDismiss, Modifier.align(Alignment.TopStart).padding(start = 4.dp, top = 28.dp)) {
                    Icon(Icons.Filled.KeyboardArrowDown, contentDescription = null, tint = Color.White)
                }
                IconButton(onConfirm, Modifier.align(Alignment.TopEnd).padding(top = 28.dp, end = 4.dp)) {
                    Icon(Icons.Filled.MoreVert, contentDescription = null, tint = Color.White)
                }
            }
            // The picture-in-picture appears only in preview mode with showRemote true and a
            // remote track present.
            if (isPreview && showRemote && remoteVideoTrack.value != null) {
                // Draggable picture-in-picture preview, kept inside the available area
                val density = LocalDensity.current
                val pipWidth = 108.dp
                val pipHeight = 144.dp
                // The drag bounds are pixel limits for the offset. For example, a 360dp-wide box
                // gives maxX = 360 − 108 − 24 = 228dp in pixels. On small screens either value can
                // be negative, which the clamp below raises to zero.
                val maxX = with(density) { (maxWidth - pipWidth - 12.dp * 2).toPx() }
                val maxY = with(density) { (maxHeight - pipHeight - 220.dp).toPx() }
                // The remember has no keys, so the starting position is taken once, at the right
                // edge and 110dp down. Later changes to maxX are not applied to it.
                val pipOffset = remember { mutableStateOf(Offset(maxX, with(density) { 110.dp.toPx() })) }
                // The offset comes before padding, so the stored position is the top-left of the
                // padded 132 by 168dp area. The padding also explains the 12dp counted twice in
                // maxX.
                Box(
                    Modifier
                        .offset { IntOffset(pipOffset.value.x.roundToInt(), pipOffset.value.y.roundToInt()) }
                        .padding(12.dp)
                        .size(pipWidth, pipHeight)
                        .border(1.5.dp, Accent.copy(alpha = 0.7f), RoundedCornerShape(4.dp))
                        .pointerInput(maxX, maxY) {
                            // The pointerInput is keyed on maxX and maxY, so the detector restarts
                            // with fresh bounds when the box size changes. Consuming each change
                            // keeps the drag from reaching other handlers.
                            detectDragGestures { change, dragAmount ->
                                change.consume()
                                // Each drag step adds to the current offset, then clamps both
                                // axes. For example, (228, 300) plus (50, −20) gives (278, 280),
                                // and x is clamped back to 228.
                                val target = pipOffset.value + dragAmount
                                pipOffset.value = Offset(
                                    target.x.coerceIn(0f, maxX.coerceAtLeast(0f)),
                                    target.y.coerceIn(0f, maxY.coerceAtLeast(0f))
                                )
                            }
                        }
                ) {
                    // The track is read again from state here, so a track swap updates the inset
                    // without moving it.
                    VideoTrackView(remoteVideoTrack.value, Modifier.fillMaxSize(), isRemoteMirrored.value, true)
                }
            }
            // The toast is drawn only when statusText is non-null, 120dp from the top so it sits
            // below the header.
            statusText?.let { ToastBanner(it, modifier = Modifier.align(Alignment.TopCenter).padding(top = 120.dp)) }
            // The banner's Stop button always asks to end sharing, while the Share button below
            // toggles it.
            if (isScreenSharing) {
                Row(
                    Modifier.align(Alignment.TopCenter)
                        .padding(start = 12.dp, top = 8.dp, end = 12.dp)
                        .fillMaxWidth()
                        .background(CallRed, RoundedCornerShape(12.dp))
                        .padding(start = 14.dp, top = 4.dp, end = 6.dp, bottom = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text("\u25cf You are sharing your screen", Modifier.weight(1f), color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Medium)
                    TextButton(onClick = { onShareToggle(false) }) {
                        Text("Stop", color = Color.White)
                    }
                }
            }
            // The bottom row obeys showControls alone, so it stays visible during screen sharing
            // while the top buttons do not.
            if (showControls.value) {
                Row(
                    Modifier.align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .background(Brush.verticalGradient(listOf(Color.Transparent, Color(0x99000000))))
                        .padding(start = 4.dp, top = 28.dp, end = 4.dp, bottom = 36.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    // Flip is enabled only while showRemote is true.
                    CompactActionButton(Icons.Rounded.Cameraswitch, "Flip", enabled = showRemote) { callController.switchCamera() }
                    // Each toggle button sends the opposite of the flag it displays, and also
                    // receives that flag as its third argument.
                    CompactActionButton(if (showRemote) Icons.Rounded.Videocam else Icons.Rounded.VideocamOff, "Video", showRemote) { onVideoToggle(!showRemote) }
                    CompactActionButton(if (isScreenSharing) Icons.AutoMirrored.Rounded.StopScreenShare else Icons.AutoMirrored.Rounded.ScreenShare, "Share", isScreenSharing) { onShareToggle(!isScreenSharing) }
                    // Mute goes straight to the CallManager rather than through a callback, so
                    // isMuted changes only when the caller passes a new value.
                    CompactActionButton(if (isMuted) Icons.Rounded.MicOff else Icons.Rounded.Mic, "Mute", isMuted) { callController.toggleMute() }
                    CallControlSlot { AudioRouteButton() }
                    // End is the only button given the CallRed colour, and it calls endCall
                    // directly.
                    CompactActionButton(Icons.Rounded.CallEnd, "End", color = CallRed) { callController.endCall() }
                }
            }
        }
    }
}
