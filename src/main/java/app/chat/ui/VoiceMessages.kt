package app.chat.ui

import android.media.MediaPlayer
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Mic
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.Videocam
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.backup.AppAccessor
import app.chat.model.Message
import app.tasks.AccountManager
import app.tasks.Lang
import app.tasks.ModelManager
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.GraphicsLayerScope
import org.json.JSONObject

/** A graphics layer block over [state]: kind 4 (ComposeLambda's press bounce) scales the layer by the state's value. */
class StateLayerBlock(private val state: State<Float>, private val kind: Int) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        if (kind == 4) { layer.scaleX = state.value; layer.scaleY = state.value }
    }
}

/** A click that lets its press show first: kind 0 runs [action] on [scope] after DelayedAction's wait. */
class ClickAction(private val scope: CoroutineScope, private val action: () -> Unit, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) scope.launch(block = DelayedAction(action))
    }
}

/** The one voice player of the app: the player and the key (the file's path) of what it plays. */
object AudioTools {
    var player: MediaPlayer? = null
    var playingKey: String? = null
}

/** Reads the composer's record mode: true for round video, false for voice. */
internal object ComposeUtils {
    fun isRecordVideo(mode: State<Boolean>): Boolean = mode.value
}

/** "m:ss" of [ms], as a recording's length or a player's position. */
internal fun voiceTime(ms: Long): String = "%d:%02d".format(ms / 60_000, ms / 1000 % 60)

/**
 * A voice message's player: play/pause, the position ([PlaybackProgressRoutine]) and the length. [path] is null
 * while the file is not on this device; [durationMs] is the length the sender recorded.
 */
@Composable
fun VoicePlayer(path: String?, durationMs: Long, color: Color) {
    val playing = remember(path) { mutableStateOf(AudioTools.playingKey == path && AudioTools.player?.isPlaying == true) }
    val progress = remember(path) { mutableFloatStateOf(0f) }
    val total = remember(path) { mutableIntStateOf(durationMs.toInt()) }
    if (playing.value && path != null) LaunchedEffect(path) { PlaybackProgressRoutine(path, playing, total, progress).run() }
    Row(verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = { if (path != null) playOrPause(path, progress, playing) }, enabled = path != null) {
            Icon(if (playing.value) Icons.Rounded.Pause else Icons.Rounded.PlayArrow, if (playing.value) "Pause" else "Play", tint = color)
        }
        LinearProgressIndicator({ progress.floatValue }, Modifier.width(120.dp), color = color)
        ShowTextLine(" " + voiceTime(if (playing.value) (progress.floatValue * total.intValue).toLong() else durationMs))
    }
}

/**
 * The play button's work (ActionTask kind 15, which waits with the chat screen's files): pauses what plays,
 * resumes the same file, or plays another from where its progress stands.
 */
private fun playOrPause(path: String, progress: MutableFloatState, playing: MutableState<Boolean>) {
    if (playing.value) {
        AudioTools.player?.pause()
        playing.value = false
        return
    }
    if (AudioTools.playingKey != path) {
        runCatching { AudioTools.player?.release() }
        AudioTools.player = null
        AudioTools.playingKey = null
        val player = MediaPlayer()
        try {
            player.setDataSource(path)
            player.prepare()
        } catch (e: Exception) {
            player.release()
            return
        }
        player.setOnCompletionListener(PlaybackCompletionListener(playing, progress))
        AudioTools.player = player
        AudioTools.playingKey = path
        player.seekTo((progress.floatValue * player.duration).toInt())
    }
    AudioTools.player?.start()
    playing.value = true
}

/**
 * The composer's record button (its icon and descriptions are ChatScreenSlots kind 1's): a tap switches between
 * voice and round video, a press held records (VoiceRecorderFlow, started by SettingsSaveRoutine) and sends on
 * release, as a reply to [replyTo] when one is set; while it records, the time runs beside it (ElapsedTimeTicker).
 */
@Composable
fun RecordButton(messenger: AccountManager, chatId: String, replyTo: MutableState<Message?>) {
    val context = LocalContext.current
    val view = LocalView.current
    val haptics = remember(view) { HapticFeedbackHelper(view) }
    val recorder = remember { VoiceRecorder(context) }
    val session = remember { CallControlState() }
    val recordVideo = remember { mutableStateOf(AppAccessor.database.getStringKv("composer_round") == "1") }
    val recording = remember { mutableStateOf(false) }
    val elapsed = remember { mutableStateOf(0L) }
    val permissions = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {}
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {}
    val rtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    // Leaving the chat mid-recording drops it (a finished one is already on its way and keeps its file).
    DisposableEffect(recorder) { onDispose { if (recorder.recorder != null) recorder.reset() } }
    if (recording.value) {
        LaunchedEffect(Unit) { ElapsedTimeTicker(recorder, recording, elapsed)(this) }
        ShowTextLine(voiceTime(elapsed.value))
    }
    // A held press in round video mode: the camera records while it lasts.
    recordingPanel(session) { RoundVideoRecorder(session, messenger, chatId, replyTo) }
    Icon(if (recordVideo.value) Icons.Rounded.Videocam else Icons.Rounded.Mic,
        if (recordVideo.value) "Hold to record a round video, tap for voice" else "Hold to record a voice message, tap for round video",
        Modifier.size(40.dp).pointerInput(chatId) {
            SettingsSaveRoutine(haptics, permissions, permission, session, rtl, recorder, recordVideo, context, recording, messenger, chatId, replyTo).run(this)
        },
        tint = ChatThemes.getPrimaryColor())
}

/**
 * Under a voice message: its transcript once made ("…" when no words were recognised), else "Transcribe", which
 * asks for the language (VoiceDownloadContent): an installed model transcribes on this device (TranscribeFileJob),
 * another is first downloaded (downloadModel, DownloadLangModel). [path] is null while the audio is not here.
 */
@Composable
fun VoiceTranscript(message: Message, path: String?, mine: Boolean) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val busy = remember(message.id) { mutableStateOf(false) }
    val dialog = remember { mutableStateOf(false) }
    val transcript = message.extra?.let { runCatching { JSONObject(it).optString("tr") }.getOrNull() }.orEmpty()
    when {
        transcript.isNotEmpty() -> ShowTextLine(transcript)
        busy.value -> ShowTextLine("Transcribing…")
        path != null -> TextButton({ dialog.value = true }) { ShowTextLine("Transcribe") }
    }
    if (!dialog.value || path == null) return
    val selected = remember { mutableStateOf<Lang?>(ModelManager.models.firstOrNull { ModelManager.isInstalled(context, it) }) }
    val progress = remember { mutableStateOf<Pair<*, Number>?>(null) }
    LaunchedEffect(Unit) { ModelManager.downloadState.collect { progress.value = it } }
    val error = remember { mutableStateOf<String?>(null) }
    val installs = remember { mutableIntStateOf(0) }
    val lang = selected.value
    val installed = installs.intValue >= 0 && lang != null && ModelManager.isInstalled(context, lang)
    val metered = remember { (context.getSystemService(android.net.ConnectivityManager::class.java))?.isActiveNetworkMetered == true }
    AlertDialog({ dialog.value = false },
        confirmButton = {
            val onConfirm = {
                if (installed) {
                    dialog.value = false
                    busy.value = true
                    scope.launch { TranscribeFileJob(context, File(path), lang!!, message, busy)(this) }
                } else {
                    error.value = null
                    @Suppress("UNCHECKED_CAST")
                    scope.launch { downloadModel(context, selected as MutableState<Any?>, { installs.intValue++ }, error) }
                }
            }
            // The button (ComposeLambda's: it gives a little under the finger; its label names the model's size until it is there).
            val enabled = lang != null && progress.value == null
            Box(Modifier.background(ChatThemes.getPrimaryColor().copy(alpha = if (enabled) 1f else 0.4f), RoundedCornerShape(20.dp))
                .composed { ComposeLambda(0, onConfirm, enabled).invoke(this) as Modifier }.padding(horizontal = 16.dp, vertical = 8.dp)) {
                ComposeLambda(1, selected, installed || lang == null).invoke(null)
            }
        },
        dismissButton = { TextButton({ dialog.value = false }) { ShowTextLine("Cancel") } },
        title = { ComposableScreenLambda(7)(androidx.compose.runtime.currentComposer, 0) },
        text = { VoiceDownloadContent(ModelManager.models.any { ModelManager.isInstalled(context, it) }, metered, progress, selected, context, error) })
}
