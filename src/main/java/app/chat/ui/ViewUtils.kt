package app.chat.ui

import android.view.View
import android.view.inputmethod.InputMethodManager

/** Helpers on the screen's views. */
object ViewUtils {
    /** Closes the keyboard that [view]'s window shows. */
    @JvmStatic fun hideKeyboard(view: View) {
        view.context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
