package app.chat.ui

import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.api.ApiService
import app.backup.AppAccessor
import app.call.CallLinks
import com.evdezo.chat.call.CallActivity
import kotlinx.coroutines.launch

/**
 * The sheet of a call link opened in the app (MessageSender hands [link] over instead of opening a chat), laid out
 * as CallLinkContent's kind 0 lays it out until that file comes in: the link, Join, which asks the server whose link
 * it is (POST /v1/calllinks/{id}/use, as OpenLinkJob does), its error, then whom it calls with a voice and a video
 * call through the link, and Close.
 */
@Composable
fun CallLinkSheet(link: MutableState<String?>) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val input = remember { mutableStateOf(link.value ?: "") }
    val error = remember { mutableStateOf<String?>(null) }
    val loading = remember { mutableStateOf(false) }
    val resolved = remember { mutableStateOf<String?>(null) }
    Column(Modifier.fillMaxWidth().padding(20.dp, 6.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("Join with a call link", fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
        val user = resolved.value
        if (user == null) {
            OutlinedTextField(input.value, { input.value = it; error.value = null }, Modifier.fillMaxWidth(), singleLine = true,
                placeholder = { Text("https://calls.example/c/#…") })
            error.value?.let { Text(it, color = app.ui.Danger, fontSize = 13.sp) }
            Button({
                val pair = CallLinks.parseCallLinkUrl(input.value)
                if (pair == null) error.value = "That isn't a call link"
                else {
                    loading.value = true
                    scope.launch {
                        runCatching { ApiService.useCallLink(pair.first) }
                            .onSuccess { resolved.value = it }
                            .onFailure { error.value = it.message ?: "Couldn't open the link. Check your connection." }
                        loading.value = false
                    }
                }
            }, Modifier.fillMaxWidth().height(46.dp), enabled = !loading.value && !input.value.isBlank()) { Text("Join") }
        } else {
            Text("This link calls ${AppAccessor.messenger.displayName(user)} (@$user). The call is end-to-end encrypted.", fontSize = 13.sp)
            // A call through the link carries its id and secret, so its owner's app lets it through.
            val call = { video: Boolean ->
                val pair = CallLinks.parseCallLinkUrl(input.value)!!
                ctx.startActivity(Intent(ctx, CallActivity::class.java).putExtra("call_user", user).putExtra("video", video)
                    .putExtra("link_id", pair.first).putExtra("link_secret", pair.second))
                link.value = null
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button({ call(false) }, Modifier.weight(1f).height(46.dp)) { Text("Voice call") }
                OutlinedButton({ call(true) }, Modifier.weight(1f).height(46.dp)) { Text("Video call") }
            }
        }
        TextButton({ link.value = null }, Modifier.align(Alignment.CenterHorizontally)) { Text("Close") }
    }
}

/**
 * Making a call link, laid out as LiveShareContent's kind 0 lays the call link sheet out until that file comes in: its
 * time to live (1 h, 24 h, 7 days), whether its owner approves who joins, whether video is on when someone joins, then
 * Create call link (LinkPreviewFetcher); once made, the link with Copy and how long it works, Share and Revoke
 * (ResetStateCoroutine deletes it).
 */
@Composable
fun CallLinkSection() {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val ttl = remember { mutableStateOf(86400L) }
    val approve = remember { mutableStateOf(true) }
    val video = remember { mutableStateOf(false) }
    val made = remember { mutableStateOf<app.call.CallLink?>(null) }
    val error = remember { mutableStateOf("") }
    val creating = remember { mutableStateOf(false) }
    Column(Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Call link", fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
        Text(if (approve.value) "Anyone with this link can ask to join a call with you. You approve each person."
            else "Anyone with this link can join a call with you right away.", fontSize = 13.sp)
        val link = made.value
        if (link != null) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(link.toUrl(), Modifier.weight(1f), fontSize = 13.sp)
                TextButton({
                    ctx.getSystemService(android.content.ClipboardManager::class.java)
                        .setPrimaryClip(android.content.ClipData.newPlainText("Call link", link.toUrl()))
                }) { Text("Copy") }
            }
            val hours = (link.expiresAt - System.currentTimeMillis() / 1000).coerceAtLeast(0) / 3600
            Text("Works for " + if (hours >= 24) "${hours / 24} days" else "$hours h", fontSize = 13.sp)
        } else {
            Text("Expires in", fontSize = 14.sp)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                for ((seconds, label) in listOf(3600L to "1 h", 86400L to "24 h", 604800L to "7 days"))
                    androidx.compose.material3.FilterChip(ttl.value == seconds, { ttl.value = seconds }, { Text(label) })
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text("Approve who joins", fontSize = 14.sp)
                    Text("Off = anyone with the link joins", fontSize = 12.sp)
                }
                androidx.compose.material3.Switch(approve.value, { approve.value = it })
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Video on when someone joins", Modifier.weight(1f), fontSize = 14.sp)
                androidx.compose.material3.Switch(video.value, { video.value = it })
            }
        }
        Text("  The part after # never reaches the server.", fontSize = 12.sp)
        if (error.value.isNotEmpty()) Text(error.value, color = app.ui.Danger, fontSize = 13.sp)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            if (link != null) {
                OutlinedButton({ scope.launch { ResetStateCoroutine(link, made)(this) } }, Modifier.weight(1f).height(46.dp)) { Text("Revoke") }
                Button({
                    AppAccessor.lock.unlocked = true
                    ctx.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link.toUrl()), "Share call link"))
                }, Modifier.weight(1f).height(46.dp)) { Text("Share") }
            } else Button({
                creating.value = true
                error.value = ""
                scope.launch { LinkPreviewFetcher(ttl, approve, video, made, error, creating)(this) }
            }, Modifier.fillMaxWidth().height(46.dp), enabled = !creating.value) { Text(if (creating.value) "Making link…" else "Create call link") }
        }
    }
}
