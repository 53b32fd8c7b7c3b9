package app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.chat.ui.CountdownTimer

/** The dialog pieces ComposeScreenContent lays out: the backup server's trust dialog's two buttons and a countdown. */
object DialogComponents {
    val firstButtonLabel: @Composable RowScope.() -> Unit = { Text("Trust") }
    val secondButtonLabel: @Composable RowScope.() -> Unit = { Text("Cancel") }

    /** A countdown from five seconds, ticking down once a second (CountdownTimer). */
    @Composable
    fun countdownPreview() {
        val remaining = remember { mutableStateOf(5) }
        LaunchedEffect(Unit) { CountdownTimer(remaining).run() }
        Text("${remaining.value}")
    }
}
