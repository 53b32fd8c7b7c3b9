/*
 * Handles the result of the on-device support check that SpeechController starts, and picks a
 * recognition language from the installed on-device packs. A pack that is found is stored on the
 * controller and put into its shared intent. When none is installed, on-device recognition is
 * turned off and, if the pack is supported, its download is requested.
 */
package app.lock

import android.content.Intent
import android.speech.RecognitionSupport
import android.speech.RecognitionSupportCallback
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.util.Log
import java.util.Locale

/** Picks an installed on-device speech pack as the recognition language, else falls back to the online recognizer. */
class SupportCallback(val controller: SpeechController) : RecognitionSupportCallback {
    override fun onSupportResult(support: RecognitionSupport) {
        val installed = support.installedOnDeviceLanguages
        // Tries the listed tags in order, the default locale first, matched case-insensitively,
        // then the prefix match, then any installed pack; lang is null only when nothing is
        // installed.
        val lang = listOf(Locale.getDefault().toLanguageTag(), "", "", "", "")
            .firstOrNull { want -> installed.any { it.equals(want, true) } }
            ?: installed.firstOrNull { it.startsWith("", true) } ?: installed.firstOrNull()
        when {
            lang != null -> {
                controller.language = lang
                controller.intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, lang)
            }
            else -> {
                Log.w("EVDEZO", "no offline speech pack installed; using online recognizer")
                controller.onDeviceAvailable = false
                // Destroying and nulling the cached recognizer makes the next getRecognizer build
                // the default, online one.
                controller.recognizer?.destroy()
                controller.recognizer = null
                // installed is empty: request a download of the on-device pack.
                if (support.supportedOnDeviceLanguages.any { it.equals("", true) }) {
                    runCatching {
                        val r = SpeechRecognizer.createOnDeviceSpeechRecognizer(controller.ctx)
                        // Intent(controller.intent) copies the shared intent, so the language put
                        // on it for the download does not reach later dictation; the temporary
                        // recognizer is destroyed right after the request.
                        r.triggerModelDownload(Intent(controller.intent).putExtra(
                            RecognizerIntent.EXTRA_LANGUAGE, ""))
                        r.destroy()
                    }
                }
            }
        }
    }

    /**
     * Leaves the controller unchanged, so on-device recognition stays selected with no language
     * set.
     */
    override fun onError(error: Int) {
        Log.w("EVDEZO", "speech support check failed: $error")
    }
}
