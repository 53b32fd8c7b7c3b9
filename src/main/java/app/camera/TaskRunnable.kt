package app.camera

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Runnable that picks its action by kind. target and argument are cast to the types that kind
 * expects, so a mismatched pair throws ClassCastException only when run() is called. The library
 * kinds stay out of the build (TaskRunnable.library.kt); any other kind does nothing.
 */
class TaskRunnable(
    val target: Any?,
    val kind: Int,
    val argument: Any?
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            // Clears the clipboard if it still holds `str`
            3 -> {
                val cm = target as ClipboardManager
                val str = argument as String
                try {
                    val clip = cm.primaryClip
                    var current: String? = null
                    if (clip != null) {
                        // Only the first item of the clip is compared.
                        val item = clip.getItemAt(0)
                        if (item != null) {
                            val text = item.text
                            if (text != null) current = text.toString()
                        }
                    }
                    // The clipboard is cleared only if it still holds str, so anything copied
                    // since then stays. A missing clip, item or text leaves current null, which
                    // never equals str.
                    if (current == str) {
                        // clearPrimaryClip exists from API 28. Older versions overwrite the clip
                        // with a plain-text clip instead.
                        if (Build.VERSION.SDK_INT >= 28) {
                            cm.clearPrimaryClip()
                        } else {
                            cm.setPrimaryClip(ClipData.newPlainText("", ""))
                        }
                    }
                } catch (th: Throwable) {
                    Result.failure<Unit>(th)
                }
            }

            4 -> {
                val ctx = target as Context
                val imm = ctx.getSystemService(InputMethodManager::class.java)
                imm.showSoftInput(argument as View, 1)
            }

        }
    }
}
