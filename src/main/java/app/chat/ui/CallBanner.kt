package app.chat.ui

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CallEnd
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.MicOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.backup.AppAccessor
import app.call.Active
import app.call.Connecting
import app.call.InCallState
import app.call.Outgoing
import app.call.tickCallClock
import app.ui.Danger
import com.evdezo.chat.call.CallActivity
import com.evdezo.chat.call.GroupCallActivity

/*
 * CallBannerKt: the call bars over the app's own screens (ComposableWrapper and ContentRenderer restart
 * showReturnBar and actionButton, TextLabelComposable showOngoingCallBar and showGroupCallBar).
 */

private val CallBarColor = Color(0xFF2E7D32)

/** A green bar across the screen: [title], a tap anywhere on it runs [onClick], [content] at its end. */
@Composable
fun showReturnBar(title: String, onClick: () -> Unit, content: @Composable () -> Unit) {
    Row(Modifier.fillMaxWidth().background(CallBarColor).clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically) {
        Text(title, Modifier.weight(1f), color = Color.White, maxLines = 1)
        content()
    }
}

/** A call bar's button: [icon] described by [label], in [color] (white when none). */
@JvmName("actionButton")
@Composable
fun actionButton(icon: ImageVector, label: String, enabled: Boolean, color: Color? = null, onClick: () -> Unit) {
    IconButton(onClick, enabled = enabled) { Icon(icon, label, tint = color ?: Color.White) }
}

/**
 * While a call runs and its screen is not in front (closed, behind another screen or in picture-in-picture): [label]
 * with whom and for how long; a tap brings the call's screen back, its buttons mute and end it.
 */
@Composable
fun showOngoingCallBar(label: String) {
    val ctx = LocalContext.current
    val calls = AppAccessor.calls
    val state by calls.state.collectAsState()
    val visible by CallActivity.visible.collectAsState()
    val muted by calls.micMuted.collectAsState()
    val group = AppAccessor.groupCalls
    val groupState by group.state.collectAsState()
    @Suppress("UNCHECKED_CAST")
    val groupVisible by (GroupCallActivity.inForeground as kotlinx.coroutines.flow.StateFlow<Boolean>).collectAsState()
    val groupMuted by group.micMuted.collectAsState()
    val now = remember { mutableLongStateOf(System.currentTimeMillis()) }
    LaunchedEffect(state, groupState) { tickCallClock(now) }
    val one = state
    val peer = when (one) { is Outgoing -> one.peer; is Connecting -> one.peer; is Active -> one.peer; else -> null }
    if (peer != null && !visible) {
        val time = (one as? Active)?.let { " · " + elapsed(now.longValue - it.since) } ?: ""
        showReturnBar("$label · ${AppAccessor.messenger.displayName(peer)}$time",
            { ctx.startActivity(Intent(ctx, CallActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)) }) {
            actionButton(if (muted) Icons.Filled.MicOff else Icons.Filled.Mic, if (muted) "Unmute" else "Mute", true) { calls.toggleMute() }
            actionButton(Icons.Filled.CallEnd, "End call", true, Danger) { calls.endCall() }
        }
    }
    val inGroup = groupState as? InCallState
    if (inGroup != null && !groupVisible) {
        val title = AppAccessor.database.getChat("g:" + inGroup.gid)?.title ?: "Group"
        showReturnBar("$label · $title · " + elapsed(now.longValue - inGroup.since),
            { ctx.startActivity(Intent(ctx, GroupCallActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)) }) {
            actionButton(if (groupMuted) Icons.Filled.MicOff else Icons.Filled.Mic, if (groupMuted) "Unmute" else "Mute", true, onClick = ActionDispatcherLambda(group, 7) as () -> Unit)
            actionButton(Icons.Filled.CallEnd, "Leave call", true, Danger, onClick = ActionDispatcherLambda(group, 5) as () -> Unit)
        }
    }
}

/**
 * A group chat's call ([chatId] "g:…"): while a call runs in the group without this device, who is in it and
 * Join; else Start group call. Both open the group call screen (ShareOrCopyAction kind 2), which joins a running
 * call or starts one.
 */
@Composable
fun showGroupCallBar(chatId: String) {
    val ctx = LocalContext.current
    val group = AppAccessor.groupCalls
    val calls by group.groupCallIds.collectAsState()
    val state by group.state.collectAsState()
    val gid = chatId.removePrefix("g:")
    if ((state as? InCallState)?.gid == gid) return
    val members = calls[gid]?.second.orEmpty()
    val start = ShareOrCopyAction(2, ctx, chatId)
    if (members.isEmpty()) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            androidx.compose.material3.TextButton(onClick = { start.invoke() }) { Text("Start group call") }
        }
    } else {
        showReturnBar("Group call · " + members.sorted().joinToString(", ") { AppAccessor.messenger.displayName(it) }, { start.invoke() }) {
            androidx.compose.material3.TextButton(onClick = { start.invoke() }) { Text("Join", color = Color.White) }
        }
    }
}

// Minutes and zero-padded seconds, as the call screen shows them.
private fun elapsed(ms: Long): String = (ms.coerceAtLeast(0) / 1000).let { "%d:%02d".format(it / 60, it % 60) }

/** A one-to-one chat's call ([chatId] the peer): while a call with them runs and its screen is not in front, the bar back to it. */
@Composable
fun showChatCallBar(chatId: String) {
    val ctx = LocalContext.current
    val state by AppAccessor.calls.state.collectAsState()
    val visible by CallActivity.visible.collectAsState()
    val peer = when (val one = state) { is Outgoing -> one.peer; is Connecting -> one.peer; is Active -> one.peer; else -> null }
    if (peer == chatId && !visible) {
        showReturnBar("Call · " + AppAccessor.messenger.displayName(chatId),
            { ctx.startActivity(Intent(ctx, CallActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)) }) {
            actionButton(Icons.Filled.CallEnd, "End call", true, Danger) { AppAccessor.calls.endCall() }
        }
    }
}

/**
 * Back to the running call's screen ([oneToOne]: the 1:1 call's, else the group call's), brought to the front as the
 * call bars do; the lock is skipped for it, as for every screen the app opens itself (ActionRunner2's kinds 0 to 3).
 */
fun openCallActivity(context: android.content.Context, oneToOne: Boolean) {
    AppAccessor.lock.unlocked = true
    context.startActivity(Intent(context, if (oneToOne) CallActivity::class.java else GroupCallActivity::class.java)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
}
