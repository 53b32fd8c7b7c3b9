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
import androidx.compose.runtime.currentComposer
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
import kotlinx.coroutines.CancellationException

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
                            .onFailure { if (it is CancellationException) throw it; error.value = it.message ?: "Couldn't open the link. Check your connection." }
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
 * Making a call link: LiveShareContent's call link maker (kind 0) with its time to live (24 h at first), approval
 * (on) and video (off); once made, the link with Copy, how long it works, Revoke and Share, and its two switches,
 * whose change rewrites the made link (StateSetter 8 and 9).
 */
@Composable
fun CallLinkSection() {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val ttl = remember { mutableStateOf<Any?>(86400L) }
    val approve = remember { mutableStateOf<Any?>(true) }
    val video = remember { mutableStateOf<Any?>(false) }
    val made = remember { mutableStateOf<Any?>(null) }
    val error = remember { mutableStateOf<Any?>(null) }
    val creating = remember { mutableStateOf<Any?>(false) }
    LiveShareContent(approve, made, ctx, ttl, video, error, scope, creating).invoke(null, currentComposer, 0)
}
