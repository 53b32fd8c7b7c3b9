package app.chat.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Button contents shared by several blocks. */
object SharedLambdas {
    /** A field's clear button: the close icon. */
    val iconButtonContent: @Composable () -> Unit = { Icon(Icons.Filled.Close, "Clear") }

    /** The backup section's button. */
    val sectionButtonContent: @Composable RowScope.() -> Unit = { Text("Create backup file") }

    /** Shows a message's [title] line and its [text] (the rest, or the whole when it has one line) as a toast. */
    @JvmStatic
    fun showMessage(title: String, text: String) {
        android.widget.Toast.makeText(app.backup.AppAccessor.app, if (title == text) text else title + "\n" + text, android.widget.Toast.LENGTH_LONG).show()
    }

    /** A chat row's long press in a list that only picks (ChatComposeLambda kind 3): it does nothing there. */
    @JvmField
    val secondaryAction: () -> Unit = {}
}
