package app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.chat.ui.CountdownTimer
import app.lock.LockButtonContent

/** The dialog pieces ComposeScreenContent lays out: the fallback backup form's two buttons (LockButtonContent's Trust & save and Cancel) and a countdown. */
object DialogComponents {
    val firstButtonLabel: @Composable RowScope.() -> Unit = { LockButtonContent(3).invoke(this, currentComposer, 0) }
    val secondButtonLabel: @Composable RowScope.() -> Unit = { LockButtonContent(12).invoke(this, currentComposer, 0) }

    /** A countdown from five seconds, ticking down once a second (CountdownTimer). */
    @Composable
    fun countdownPreview() {
        val remaining = remember { mutableStateOf(5) }
        LaunchedEffect(Unit) { CountdownTimer(remaining).run() }
        Text("${remaining.value}")
    }
}
