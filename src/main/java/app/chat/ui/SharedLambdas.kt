package app.chat.ui

import android.widget.Toast
import app.backup.AppAccessor

/** Actions shared by several screens' pieces. */
object SharedLambdas {
    /** Shows a message's [title] line and its [text] (the rest, or the whole when it has one line) as a toast. */
    @JvmStatic
    fun showMessage(title: String, text: String) {
        Toast.makeText(AppAccessor.app, if (title == text) text else title + "\n" + text, Toast.LENGTH_LONG).show()
    }

    /** A chat row's long press in a list that only picks (ChatComposeLambda kind 3): it does nothing there. */
    @JvmField
    val secondaryAction: () -> Unit = {}
}
