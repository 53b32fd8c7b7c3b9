package widget

import android.content.Context
import android.widget.Toast

/** A toast, as the callers show one: [text] for [duration] (Toast.LENGTH_SHORT 0, LENGTH_LONG 1). */
object ToastUtils {
    /** [label] names the expression the toast came from (Kotlin's "makeText(...)"); nothing reads it. */
    @JvmStatic
    fun show(context: Context, text: CharSequence, duration: Int, @Suppress("UNUSED_PARAMETER") label: String) {
        Toast.makeText(context, text, duration).show()
    }
}
