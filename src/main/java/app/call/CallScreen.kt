package app.call

import android.content.Context
import android.content.Intent
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.CallEnd
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.MicOff
import androidx.compose.material.icons.filled.ScreenShare
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.backup.AppAccessor
import app.chat.ui.ActionDispatcherLambda
import app.ui.Avatar
import app.ui.Danger
import app.ui.ControlSurface
import app.ui.ScreenBackground
import app.ui.TextSecondary
import com.evdezo.chat.call.CallActivity
import com.evdezo.chat.call.CallService
import kotlinx.coroutines.CoroutineScope

// The route a call output device stands for, or null for outputs a call does not use.
fun audioRouteForDeviceType(type: Int): AudioRoute? = when (type) {
    AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES, AudioDeviceInfo.TYPE_USB_HEADSET -> AudioRoute.HEADSET
    AudioDeviceInfo.TYPE_BLUETOOTH_SCO, AudioDeviceInfo.TYPE_BLE_HEADSET -> AudioRoute.BLUETOOTH
    AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> AudioRoute.PHONE
    AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> AudioRoute.SPEAKER
    else -> null
}

/**
 * Where call audio plays now: the communication device from API 31, the speakerphone and SCO flags
 * before it. A wired headset takes the earpiece's place.
 */
fun getAudioRoute(context: Context): AudioRoute {
    val am = context.getSystemService(AudioManager::class.java)
    val route = if (Build.VERSION.SDK_INT >= 31) {
        am.communicationDevice?.let { audioRouteForDeviceType(it.type) } ?: AudioRoute.PHONE
    } else when {
        am.isBluetoothScoOn -> AudioRoute.BLUETOOTH
        am.isSpeakerphoneOn -> AudioRoute.SPEAKER
        else -> AudioRoute.PHONE
    }
    if (route != AudioRoute.PHONE) return route
    return if (am.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any { audioRouteForDeviceType(it.type) == AudioRoute.HEADSET }) AudioRoute.HEADSET else AudioRoute.PHONE
}

// Tells the call service the screen is no longer shared, so its notification drops the share state.
fun unshareScreen(context: Context) {
    if (CallService.isRunning) context.startService(Intent(context, CallService::class.java).setAction("unshare"))
}

// CallActivity's content: CallScreenContent2 draws the themed background around the call screen.
@Composable
fun CallScreen(activity: CallActivity) {
    CallScreenContent2(activity, 1).invoke(currentComposer, 0)
}

// The screen after a call: who, how it ended and how long it took, with call back, message and close.
@Composable
fun CallScreen(info: EndedInfo, onCallBack: (() -> Unit)?, onMessage: (() -> Unit)?, onClose: () -> Unit) {
    Column(
        Modifier.fillMaxSize().background(ScreenBackground).padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Avatar(info.name, info.avatar, 96)
        Spacer(Modifier.height(16.dp))
        Text(info.name, fontSize = 24.sp, fontWeight = FontWeight.SemiBold)
        Text(info.reason, color = TextSecondary)
        // Minutes and zero-padded seconds, e.g. 125 s gives 2:05.
        info.durationSec?.let { Text("%d:%02d".format(it / 60, it % 60), color = TextSecondary) }
        Spacer(Modifier.height(32.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(24.dp)) {
            onCallBack?.let { ActionButton(if (info.video) Icons.Filled.Videocam else Icons.Filled.Call, if (info.group) "Join again" else "Call back", Modifier, it) }
            onMessage?.let { ActionButton(Icons.Filled.Chat, "Message", Modifier, it) }
            ActionButton(Icons.Filled.Close, "Close", Modifier, onClose)
        }
    }
}

// A round action button with its label under it.
@Composable
fun ActionButton(icon: ImageVector, label: String, modifier: Modifier, onClick: () -> Unit) {
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        FilledIconButton(
            onClick = onClick,
            modifier = Modifier.size(56.dp),
            shape = CircleShape,
            colors = IconButtonDefaults.filledIconButtonColors(containerColor = ControlSurface)
        ) {
            Icon(icon, contentDescription = label, tint = Color.White)
        }
        Text(label, Modifier.padding(top = 6.dp), color = TextSecondary, fontSize = 13.sp)
    }
}

/**
 * GroupCallActivity's screen: a ringing call to join or decline, the call itself (the members'
 * tiles and the controls), then the summary once this device left. The activity supplies joining
 * and the camera and share toggles behind their permissions, whether a permission request is open,
 * and closing.
 */
@Composable
fun CallContent(onJoin: () -> Unit, onCamera: (Boolean) -> Unit, onShare: (Boolean) -> Unit, permissionPending: () -> Boolean, onFinish: () -> Unit) {
    val calls = AppAccessor.groupCalls
    val callState = calls.callState.collectAsState()
    val micMuted = calls.micMuted.collectAsState()
    val speakerOn = calls.speakerOn.collectAsState()
    val cameraOn = calls.cameraOn.collectAsState()
    val sharing = calls.screenShareOn.collectAsState()
    val remoteTracks = calls.remoteVideoTracks.collectAsState()
    val sharers = calls.screenSharers.collectAsState()
    val speaker = calls.activeSpeaker.collectAsState()
    val ready by calls.peerReadyFlags.collectAsState()
    val groups by calls.groupCallIds.collectAsState()
    val localTrack = calls.cameraTrackSource.localVideoTrack.collectAsState()
    val error = calls.cameraError.collectAsState()
    val activeCall = remember { mutableStateOf<InCallState?>(null) }
    val summary = remember { mutableStateOf<EndedInfo?>(null) }
    val visible = remember { mutableStateOf(false) }
    val video = remember { mutableStateOf(false) }
    val pinned = remember { mutableStateOf<String?>(null) }
    // Keeps the last in-call state, builds the summary after leaving and closes an idle screen; it looks again when
    // the microphone request's answer comes.
    LaunchedEffect(callState.value, permissionPending()) { CallEndWatcher(onFinish, permissionPending, calls, callState, activeCall, summary, visible, video) }
    // Once any camera was on, the summary reports a video call.
    LaunchedEffect(cameraOn.value, remoteTracks.value, EnabledStateUpdater(cameraOn as MutableState<Boolean>, remoteTracks as MutableState<Map<String, org.webrtc.VideoTrack>>, video, null) as suspend CoroutineScope.() -> Unit)
    LaunchedEffect(error.value) { AutoHideJob(calls, error).invoke(this) }

    Box(Modifier.fillMaxSize().background(ScreenBackground)) {
        val state = callState.value
        val ended = summary.value
        when {
            ended != null && state !is InCallState && state !is RingingState -> CallScreen(ended, null, null, onFinish)
            state is RingingState -> Column(
                Modifier.fillMaxSize().padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val title = remember(state.gid) { AppAccessor.database.getChat("g:" + state.gid)?.title ?: "Group" }
                Avatar(title, null, 96)
                Spacer(Modifier.height(16.dp))
                Text(title, fontSize = 24.sp, fontWeight = FontWeight.SemiBold)
                Text("Incoming group call", color = TextSecondary)
                Spacer(Modifier.height(40.dp))
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                    CallActionButton(Icons.Filled.CallEnd, Danger, "Decline", onClick = { calls.decline() })
                    CallActionButton(Icons.Filled.Call, Color(0xFF2E7D32), "Join", onClick = onJoin)
                }
            }
            state is InCallState -> Column(Modifier.fillMaxSize().padding(16.dp)) {
                val me = GroupCallManager.getCurrentUserId()
                val others = groups[state.gid]?.takeIf { it.first == state.id }?.second.orEmpty() - me
                val participants = listOf(me to true) + others.sorted().map { it to (ready[it] == true) }
                LazyVerticalGrid(
                    GridCells.Fixed(2),
                    Modifier.weight(1f),
                    content = CallGridContent(participants, me, cameraOn.value || remoteTracks.value.isNotEmpty(), localTrack, cameraOn, sharing, remoteTracks, speaker, pinned, calls, sharing, sharers, micMuted)
                )
                error.value?.let { ToastBanner(it, Modifier.align(Alignment.CenterHorizontally)) }
                Row(Modifier.fillMaxWidth().padding(vertical = 16.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
                    CompactActionButton(if (micMuted.value) Icons.Filled.MicOff else Icons.Filled.Mic, "Mute", selected = micMuted.value, onClick = ActionDispatcherLambda(calls, 0) as () -> Unit)
                    CompactActionButton(Icons.Filled.VolumeUp, "Speaker", selected = speakerOn.value, onClick = ActionDispatcherLambda(calls, 3) as () -> Unit)
                    CompactActionButton(Icons.Filled.Videocam, "Video", selected = cameraOn.value) { onCamera(!cameraOn.value) }
                    CompactActionButton(Icons.Filled.ScreenShare, "Share", selected = sharing.value) { onShare(!sharing.value) }
                    CompactActionButton(Icons.Filled.CallEnd, "Leave", color = Danger, onClick = ActionDispatcherLambda(calls, 1) as () -> Unit)
                }
            }
        }
    }
}

// A call control of the one-to-one screen's row (ControlsContent restarts it): CallActionButton's round button and label.
@Composable
fun ControlButton(icon: ImageVector, containerColor: Color, label: String, iconTint: Color = Color.White, onClick: () -> Unit) {
    CallActionButton(icon, containerColor, label, iconTint, onClick)
}

// [icon] in white on a 40 dp circle of [color] (CallScreenContent restarts it).
@Composable
fun IconCircle(icon: ImageVector, color: Color, modifier: Modifier) {
    Box(modifier.size(40.dp).background(color, CircleShape), contentAlignment = Alignment.Center) {
        Icon(icon, contentDescription = null, tint = Color.White)
    }
}

// Whether the own camera is on, as the group call screen's video check reads it (EnabledStateUpdater).
fun isVideoOn(cameraOn: androidx.compose.runtime.State<Boolean>): Boolean = cameraOn.value

// Runs [action] once: the first call while [done] is false sets it and runs the action, later ones do nothing
// (GuardedActionRunnable's run-once modes; SpeakerPulseAnimator's hand-over once its ring is drawn).
fun runOnce(action: () -> Unit, done: androidx.compose.runtime.MutableState<Boolean>) {
    if (!done.value) {
        done.value = true
        action()
    }
}
