/*
 * Feeds Android speech recognizer events into a SpeechController. Partial results are kept on the
 * controller, and final results are merged with them for onResult. A language error from the
 * on-device recognizer switches to the default recognizer. The other callbacks are empty.
 */
package app.lock

import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.util.Log

class RecognitionCallback(val controller: SpeechController) : RecognitionListener {
    override fun onPartialResults(bundle: Bundle?) {
        // Blank strings are dropped, and a list that is empty after filtering leaves the previous
        // partial results in place.
        val partial = (bundle?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION) ?: emptyList())
            .filter { !it.isBlank() }
        if (partial.isNotEmpty()) {
            controller.results = partial
            controller.partialText = partial.first()
        }
    }
    override fun onResults(bundle: Bundle?) {
        controller.isListening = false
        val spoken = (bundle?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION) ?: emptyList())
            .filter { !it.isBlank() }
        // Merge the final results with the last partial results.
        val merged = (spoken + controller.results).distinct()
        controller.onResult(merged)
        controller.results = emptyList()
    }
    override fun onError(error: Int) {
        controller.isListening = false
        // The on-device recognizer can't handle the language: fall back to the default recognizer.
        if (controller.onDeviceAvailable && (error == SpeechRecognizer.ERROR_LANGUAGE_NOT_SUPPORTED || error == SpeechRecognizer.ERROR_LANGUAGE_UNAVAILABLE)) {
            Log.w("EVDEZO", "on-device speech unavailable ($error), falling back")
            controller.onDeviceAvailable = false
            controller.recognizer?.destroy()
            controller.recognizer = null
            controller.intent.removeExtra(RecognizerIntent.EXTRA_LANGUAGE)
            controller.language = null
            // Returns here, so the partial results stay on the controller across the restart
            // instead of being delivered now.
            if (controller.keepListening) { controller.start(resume = true); return }
        }
        // Any other error, or a fallback without keepListening, delivers the pending partial
        // results once and clears them.
        if (controller.results.isNotEmpty()) { controller.onResult(controller.results); controller.results = emptyList() }
    }
    override fun onReadyForSpeech(p0: Bundle?) {}
    override fun onBeginningOfSpeech() {}
    override fun onRmsChanged(p0: Float) {}
    override fun onBufferReceived(p0: ByteArray?) {}
    override fun onEndOfSpeech() {}
    override fun onEvent(p0: Int, p1: Bundle?) {}
}
