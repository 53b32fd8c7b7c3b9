/*
 * Turns presses on the record control into recording actions. A short tap switches between voice
 * mode and round-video mode and saves the choice. A long press first checks permissions. In video
 * mode it then only updates the flags on the shared session state. In voice mode it records audio
 * with MediaRecorder into a cache file and sends that file on release. The recorder, its output
 * file and its start time are kept in the recorder holder, which is shared with the holder's
 * cancel. Every branch ends the press and goes back to waiting, so each press starts fresh.
 */
package app.chat.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.core.content.ContextCompat
import app.chat.model.Message
import app.tasks.AccountManager
import app.backup.AppAccessor
import java.io.File
import kotlinx.coroutines.launch

class VoiceRecorderFlow(
    private val controller: HapticFeedbackHelper,
    private val multiPermissionLauncher: ActivityResultLauncher<Array<String>>,
    private val permissionLauncher: ActivityResultLauncher<String>,
    private val sessionState: CallControlState,
    private val swipeRight: Boolean,
    private val recorderHolder: VoiceRecorder,
    private val recordVideo: MutableState<Boolean>,
    private val context: Context,
    private val isRecording: MutableState<Boolean>,
    private val chatRepository: AccountManager,
    private val chatId: String,
    private val draftMessage: MutableState<Message?>
) {
    /**
     * Runs inside a pointer-input scope and never returns normally, so it ends only when its
     * coroutine stops.
     */
    suspend fun AwaitPointerEventScope.handlePointerInput() {
        while (true) {
            // Events with no pressed pointer are skipped. The position of down is the origin for
            // all later swipe distances.
            val down = awaitPointerEvent(PointerEventPass.Main).changes.firstOrNull { it.pressed } ?: continue
            // A release within 260 ms counts as a tap; a longer press starts recording.
            val released = withTimeoutOrNull(260L) {
                // This loop spins until the first pointer is no longer pressed. If 260 ms pass
                // first, the block is cut off and the result is null.
                while (awaitPointerEvent(PointerEventPass.Main).changes.first().pressed) {
                }
                true
            }

            // Example: lifting the finger after 150 ms gives true and switches the mode. Holding
            // it for 400 ms gives null, and the code goes on to recording.
            if (released != null) {
                // Toggle between voice-only recording and round video recording.
                recordVideo.value = !ComposeUtils.isRecordVideo(recordVideo)
                controller.performKeyTap()
                // The mode is saved as "1" or "0" only after the toggle, so the stored value
                // matches recordVideo.
                AppAccessor.database.putStringKv("composer_round", if (recordVideo.value) "1" else "0")
                continue
            }

            // Round video needs the camera as well as the microphone.
            val permsNeeded =
                (if (ComposeUtils.isRecordVideo(recordVideo)) arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
                ) else arrayOf(Manifest.permission.RECORD_AUDIO))
                    .filter {
                        // Only permissions not yet granted remain. For example, in video mode with
                        // audio already granted, permsNeeded holds just CAMERA.
                        ContextCompat.checkSelfPermission(
                            context,
                            it
                        ) != PackageManager.PERMISSION_GRANTED
                    }
            if (permsNeeded.isNotEmpty()) {
                // Video mode asks for all missing permissions at once. Voice mode can be missing
                // at most one, RECORD_AUDIO.
                if (recordVideo.value) multiPermissionLauncher.launch(permsNeeded.toTypedArray()) else permissionLauncher.launch(
                    permsNeeded.first()
                )
                // Wait until the finger is lifted before listening again.
                while (awaitPointerEvent(PointerEventPass.Main).changes.first().pressed) {
                }
                // No recording starts on this press, even if the permission is granted; the user
                // has to press again.
                continue
            }

            if (recordVideo.value) {
                // Round video: start recording and follow the finger to cancel or lock.
                if (!sessionState.isMuted()) {
                    controller.performLongPress()
                    // The finger loop below reads isMuted and busyState, so these writes must
                    // happen first. A busyState of false means the session is not yet locked.
                    sessionState.setActive(null)
                    sessionState.busyState.value = false
                    sessionState.mutedState.value = true
                    var cancelled = false
                    while (true) {
                        val change = awaitPointerEvent(PointerEventPass.Main).changes.first()
                        val delta = change.position - down.position
                        // The cancel direction depends on swipeRight. With it set, a move of more
                        // than 220 px to the right cancels; otherwise more than 220 px to the left
                        // cancels. Once set, cancelled stays true even if the finger comes back.
                        if (if (swipeRight) delta.x > 220f else delta.x < -220f) {
                            cancelled = true
                        }
                        // Swiping up locks the recording.
                        if (delta.y < -180f && !cancelled && !sessionState.busyState.value) {
                            // The session locks at most once and never after a cancel. For
                            // example, dy = -200 with dx = 0 sets busyState and vibrates.
                            sessionState.busyState.value = true
                            controller.performKeyTap()
                        }
                        // The loop keeps following the finger while it is down and the session is
                        // still muted.
                        if (change.pressed && sessionState.isMuted()) continue
                        // On release, a locked session is left as it is. Otherwise setActive
                        // receives false when the press was cancelled and true when it was not.
                        if (sessionState.isMuted() && !sessionState.busyState.value) {
                            sessionState.setActive(!cancelled)
                            if (cancelled) {
                                controller.performKeyTap()
                            }
                        }
                        break
                    }
                }
                continue
            } else {
                // Voice recording
                val ctx = recorderHolder.context
                var outputFile: File? = null
                var recorder: MediaRecorder? = null
                try {
                    // ctx!! throws when the holder has no context. The catch below turns that,
                    // like any other setup failure, into an ignored press.
                    outputFile = File.createTempFile("voice", ".m4a", ctx!!.cacheDir)
                    // MediaRecorder(Context) is available from API 31 on; older versions use the
                    // deprecated constructor that takes no arguments.
                    recorder =
                        if (Build.VERSION.SDK_INT >= 31) MediaRecorder(ctx!!) else @Suppress(
                            "DEPRECATION"
                        ) MediaRecorder()
                    // MediaRecorder needs this call order: source, then format, then encoder
                    // settings, then the output file, then prepare and start. The result is mono
                    // AAC at 44.1 kHz and 48 kbit/s.
                    recorder.apply {
                        setAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION)
                        setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                        setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                        setAudioEncodingBitRate(48000)
                        setAudioSamplingRate(44100)
                        setAudioChannels(1)
                        setOutputFile(outputFile.absolutePath)
                        prepare()
                        start()
                    }
                    // These are stored only after start succeeds. startTime is later used to work
                    // out the clip length on release.
                    recorderHolder.recorder = recorder
                    recorderHolder.outputFile = outputFile
                    recorderHolder.startTime = System.currentTimeMillis()
                } catch (e: Throwable) {
                    // This releases the recorder and deletes the file if they were created. Both
                    // are null when creating the temp file failed.
                    recorder?.release()
                    outputFile?.delete()
                    continue
                }
                controller.performLongPress()
                isRecording.value = true

                // Moving the finger too far away cancels the recording on release.
                var cancelled = false
                while (true) {
                    val change = awaitPointerEvent(PointerEventPass.Main).changes.first()
                    // This is the straight-line distance from where the press began. For example,
                    // a move of (150, 170) is about 227 px, which is past 220, so the clip is
                    // cancelled when the finger lifts.
                    if ((change.position - down.position).getDistance() > 220f) {
                        cancelled = true
                    }
                    if (change.pressed) continue
                    isRecording.value = false
                    if (cancelled) {
                        recorderHolder.cancel()
                        controller.performKeyTap()
                    } else {
                        // The holder's recorder is set to null before stop is called, so after
                        // this point the holder no longer points at an active recorder.
                        val recorder = recorderHolder.recorder
                        var recording: Pair<File, Long>? = null
                        if (recorder != null) {
                            val durationMs = System.currentTimeMillis() - recorderHolder.startTime
                            recorderHolder.recorder = null
                            // stop can throw. release still runs in the finally block, and the
                            // failure turns into a null file.
                            val file = runCatching {
                                try {
                                    recorder.stop()
                                } finally {
                                    recorder.release()
                                }
                                recorderHolder.outputFile!!
                            }.getOrNull()
                            // Recordings shorter than 700 ms are discarded.
                            if (file != null && durationMs >= 700L) {
                                recording = Pair(file, durationMs)
                            }
                            if (recording == null) {
                                // The file is deleted if stop failed or the clip was too short.
                                // For example, a 500 ms clip is dropped and a 700 ms clip is kept.
                                recorderHolder.outputFile?.delete()
                            }
                        }
                        if (recording != null) {
                            val (file, durationMs) = recording
                            controller.performConfirm()
                            // The reply target is read before the draft is cleared, because the
                            // send runs later on the repository's scope.
                            val replyTo = draftMessage.value
                            chatRepository.scope.launch {
                                chatRepository.sendVoice(file, replyTo, chatId, durationMs)
                            }
                            draftMessage.value = null
                        }
                    }
                    break
                }
                continue
            }
        }
    }
}
