package app.chat.ui

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.MutableState
import java.io.File

/**
 * Small view and state helpers that ActionTask calls on NativeFilterBridge (the voice player it also names here is
 * AudioTools').
 */
object NativeFilterBridge {
    /** Hides the soft keyboard shown for [view]'s window. */
    @JvmStatic
    fun hideKeyboard(view: View) {
        view.context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Opens or closes what [state] expands (a menu, a sheet). */
    @JvmStatic
    fun setExpanded(state: MutableState<Boolean>, expanded: Boolean) { state.value = expanded }

    /** Shows or hides what [state] stands for (a dialog). */
    @JvmStatic
    fun setVisible(state: MutableState<Boolean>, visible: Boolean) { state.value = visible }

    /**
     * [bitmap] written as a PNG card in the cache folder (FileProvider's "cache" root), for the share sheet; each
     * share replaces the last.
     */
    @JvmStatic
    fun createShareCard(bitmap: Bitmap): File {
        val context: Context = com.evdezo.chat.App.instance
        val file = File(context.cacheDir, "share_card.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}

/** The state flags ActionTask reads. */
object StateFlags {
    /** Whether [state]'s flag is set. */
    @JvmStatic
    fun isOn(state: MutableState<Boolean>): Boolean = state.value
}

/** The clipboard as ActionTask copies to it. */
object ClipboardHelper {
    /** Puts [text] on the system clipboard (labelled "message", plain text) with a quick "Copied". */
    @JvmStatic
    fun copyToClipboard(context: Context, text: String) {
        context.getSystemService(android.content.ClipboardManager::class.java)
            .setPrimaryClip(android.content.ClipData.newPlainText("message", text))
        android.widget.Toast.makeText(context, "Copied", android.widget.Toast.LENGTH_SHORT).show()
    }
}

/**
 * Sets [flag] once the sheet closed just before it (ActionTask kind 26) is out of the way: after DelayedAction's
 * wait, so the next sheet opens on a settled screen.
 */
class FlagUpdateJob(
    private val flag: MutableState<Boolean>,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        kotlinx.coroutines.delay(170L)
        flag.value = true
    }
}
