package app.chat.ui

import android.widget.Toast
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.backup.AppAccessor

/** Actions and button contents shared by several screens' pieces. */
object SharedLambdas {
    /** Shows a message's [title] line and its [text] (the rest, or the whole when it has one line) as a toast. */
    @JvmStatic
    fun showMessage(title: String, text: String) {
        Toast.makeText(AppAccessor.app, if (title == text) text else title + "\n" + text, Toast.LENGTH_LONG).show()
    }

    /** A field's clear button: the close icon. */
    val iconButtonContent: @Composable () -> Unit = { Icon(Icons.Filled.Close, "Clear") }

    /** The backup section's button. */
    val sectionButtonContent: @Composable RowScope.() -> Unit = { Text("Create encrypted backup") }

    /** A chat row's long press in a list that only picks (ChatComposeLambda kind 3): it does nothing there. */
    @JvmField
    val secondaryAction: () -> Unit = {}
}
