/*
 * Keeps the list of supported speech languages and checks whether a language's model is installed
 * on disk. Transcription is serialized through a shared mutex, so only one transcription runs at a
 * time.
 */
package app.tasks

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import java.io.File

// Speech models: the supported languages, install check and serialized loading.
object ModelManager {

    @JvmField
    var cached: Pair<String, org.vosk.Model>? = null

    /**
     * Each Lang's model string names the directory that isInstalled checks.
     */
    @JvmField
    val models = listOf(
        Lang("en", "English", 40, "vosk-model-small-en-us-0.15", "30f26242c4eb449f948e42cb302dd7a686cb29a3423a8367f99ff41780942498"),
        Lang("hi", "हिन्दी Hindi", 43, "vosk-model-small-hi-0.22", "7c50a10866889f0ac21d912c20537a055a597ed09fc1d3e5bcd798f9f0017e48"),
    )

    @JvmField
    val downloadState = MutableStateFlow<Pair<String, Float>?>(null)

    // Only one model load runs at a time.
    @JvmField
    val downloadMutex = Mutex()

    @JvmStatic
    fun isInstalled(ctx: Context, lang: Lang): Boolean {
        // A model counts as installed only if the marker file exists. For English that is
        // filesDir/speech/vosk-model-small-en-us-0.15/.ok.
        return File(File(File(ctx.filesDir, "speech"), lang.model), ".ok").exists()
    }

    /**
     * Holds the mutex for the whole transcription on the IO dispatcher and returns the transcript.
     * The finally block releases the lock even when transcribe throws.
     */
    suspend fun loadModel(context: Context, srcFile: File, lang: Lang): String { downloadMutex.lock(null); try {
        return withContext(Dispatchers.IO) { TranscribeAudio(context, lang, srcFile).transcribe() }
    } finally { downloadMutex.unlock(null) }

    }

}
