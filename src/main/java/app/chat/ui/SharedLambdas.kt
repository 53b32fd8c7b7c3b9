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
}
