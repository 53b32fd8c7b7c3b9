/*
 * Runs Android speech recognition for dictation. start and stop drive one cached SpeechRecognizer
 * whose callbacks go to a RecognitionCallback, and Compose state shows the UI whether it is
 * listening and the partial text. The recognizer is the on-device one when the platform offers it,
 * else the default service. On Android 13 and later, construction asks which languages are
 * supported. SupportCallback may then set the language on the shared intent or drop the cached
 * recognizer so the next start uses the online one.
 */
package app.lock

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.content.ContextCompat

/** Drives speech dictation through one lazily created recognizer. */
class SpeechController(val ctx: Context) {
    /**
     * Created by getRecognizer on first use; SupportCallback may destroy it and set it to null so
     * that a new one is built.
     */
    @JvmField var recognizer: SpeechRecognizer? = null
    private val listeningState = mutableStateOf(false)
    var isListening: Boolean get() = listeningState.value
        set(v) { listeningState.value = v }
    var partialText by mutableStateOf("")
    var results = listOf<String>()
    var onResult: (List<String>) -> Unit = { _ -> }
    var language: String? = null
    // Set by start, cleared by stop.
    var keepListening = false
    /**
     * True only on Android 12 and later when on-device recognition is present; SupportCallback
     * sets it false when no language pack is installed.
     */
    var onDeviceAvailable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
        SpeechRecognizer.isOnDeviceRecognitionAvailable(ctx)

    /**
     * Every start reuses this one intent, so an EXTRA_LANGUAGE that SupportCallback adds later
     * applies from the next start on.
     */
    val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
        putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
        putExtra(RecognizerIntent.EXTRA_PREFER_OFFLINE, true)
        putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5)
        // wait longer in silence before ending a segment.
        putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 4_000L)
        putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 4_000L)
    }

    private val sttListener = RecognitionCallback(this)

    /** Start listening; [resume] keeps the current text and results and skips the start vibration. */
    fun start(resume: Boolean = false) {
        // Returns early when hasRecordPermission fails or a session is already running.
        if (!hasRecordPermission(ctx) || isListening) return
        keepListening = true
        if (!resume) {
            partialText = ""
            results = emptyList()
        }
        runCatching {
            getRecognizer().startListening(intent)
            // isListening is set only after startListening returns, so a start that throws leaves
            // it false and is only logged.
            isListening = true
            // The vibration has its own runCatching, so a vibrator failure does not count as a
            // failed start.
            if (!resume) runCatching {
                val v = ctx.getSystemService(Vibrator::class.java)
                v?.vibrate(VibrationEffect.createOneShot(40, VibrationEffect.DEFAULT_AMPLITUDE))
            }
        }.onFailure { Log.w("EVDEZO", "speech start: ${it.message}") }
    }
    fun stop() {
        keepListening = false
        // keepListening is cleared even when idle, but stopListening is called only while a
        // session runs.
        if (isListening) runCatching { recognizer?.stopListening() }
    }
    private fun getRecognizer(): SpeechRecognizer {
        recognizer?.let { return it }
        // On-device creation needs Android 12, hence the repeated version check; the listener is
        // attached before the recognizer is cached.
        val r = if (onDeviceAvailable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            SpeechRecognizer.createOnDeviceSpeechRecognizer(ctx)
        else SpeechRecognizer.createSpeechRecognizer(ctx)
        r.setRecognitionListener(sttListener)
        recognizer = r
        return r
    }
    init {
        // This init block follows intent and sttListener in the class, so both are already
        // initialized when the support check uses them.
        if (onDeviceAvailable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            runCatching { getRecognizer().checkRecognitionSupport(intent, ContextCompat.getMainExecutor(
                    ctx), SupportCallback(this)) }
        }
    }
}
