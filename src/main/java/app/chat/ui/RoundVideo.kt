@file:JvmName("CallControlActivity")

package app.chat.ui

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.chat.model.Message
import app.tasks.AccountManager
import app.tasks.VideoRoundUpload
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Ends a round video session (CameraRecordTask when the camera fails, TaskConsumer when a recording ends): the camera
 * in [camera] lets go of its use cases and the record button is back.
 */
fun resetRecording(state: CallControlState, camera: MutableState<Any?>) {
    (camera.value as? ProcessCameraProvider)?.unbindAll()
    camera.value = null
    state.busyState.value = false
    state.mutedState.value = false
}

/**
 * The round video that VoiceRecorderFlow started ([session]'s mutedState): the camera's picture in a circle under
 * VideoPreview. CameraRecordTask binds the camera and records into a file of the cache once the camera is there;
 * ElapsedWatcher counts the time (and ends it at a minute), SessionCloser stops it once the press is let go (or Send
 * or Cancel taps after a lock), and the finished recording goes to the chat as a reply to [replyTo] (VideoRoundUpload).
 */
@Composable
fun RoundVideoRecorder(session: CallControlState, messenger: AccountManager, chatId: String, replyTo: MutableState<Message?>) {
    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current
    val camera = remember { mutableStateOf<Any?>(null) }
    val recording = remember { mutableStateOf<Any?>(null) }
    val elapsed = remember { mutableLongStateOf(0L) }
    val preview = remember { PreviewView(context) }
    LaunchedEffect(Unit) { ElapsedWatcher(session, elapsed)() }
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(session.activeState.value, recording.value) { (SessionCloser(session, recording, null) as suspend CoroutineScope.() -> Unit)(this) }
    DisposableEffect(Unit) {
        val file = File(context.cacheDir, "round" + System.currentTimeMillis() + ".mp4")
        val reply = replyTo.value
        val send: (File, Long) -> Any? = { recorded, ms ->
            replyTo.value = null
            messenger.scope.launch { VideoRoundUpload(messenger, recorded, reply, chatId, ms).run() }
        }
        val future = ProcessCameraProvider.getInstance(context)
        future.addListener(CameraRecordTask(this, session, future, camera, owner, context, file, preview, send, recording), ContextCompat.getMainExecutor(context))
        // Leaving the chat while it records stops it unsent.
        onDispose { if (session.isMuted()) { session.setActive(false); (recording.value as? androidx.camera.video.Recording)?.close() } }
    }
    Box {
        AndroidView({ preview }, Modifier.size(200.dp).clip(CircleShape))
        VideoPreview(voiceTime(elapsed.longValue), elapsed.longValue, session.busyState.value, recording.value != null,
            { session.setActive(true) }, { session.setActive(false) }, { session.busyState.value = true })
    }
}
