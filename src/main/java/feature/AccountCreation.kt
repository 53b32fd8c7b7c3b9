package feature

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import app.backup.AppAccessor
import app.chat.ui.ChatThemes.getWarningColor
import app.chat.ui.LockSetupAction
import app.lock.LockActionCallback
import app.lock.ObserveLoop
import app.lock.SpeechController
import app.lock.pinEntry

/** The two secrets a lock is set up with (ComposeWrapper kinds 4 and 5 are their restarts): a PIN typed twice, a phrase said three times. */
object AccountCreation {

    /** A new PIN in a dialog: typed, then repeated; when both match (4 digits or more) [onPin] gets it, Cancel calls [onCancel]. */
    @JvmStatic
    @Composable
    fun createOrConfirmPin(onCancel: () -> Unit, onPin: (Any?) -> Unit) {
        val view = LocalView.current
        val pin = remember { mutableStateOf<String?>("") }
        val first = remember { mutableStateOf<String?>(null) }
        val hint = remember { mutableStateOf<String?>(null) }
        AlertDialog(
            onDismissRequest = onCancel,
            confirmButton = { TextButton(onClick = onCancel) { Text("Cancel") } },
            text = {
                pinEntry(
                    pin.value ?: "", hint.value, if (first.value == null) "New PIN" else "Repeat PIN",
                    onKey = { key -> LockActionCallback(view, key, pin).invoke() },
                    onSubmit = {
                        val typed = pin.value ?: ""
                        pin.value = ""
                        if (typed.length < 4) return@pinEntry
                        hint.value = null
                        if (first.value == null) first.value = typed
                        else if (first.value == typed) onPin(typed)
                        else { first.value = null; hint.value = "PINs didn't match, try again" }
                    },
                )
            },
        )
    }

    /** The secret phrase said three times (LockSetupAction kind 7); [onDone] gets the phrases heard, Cancel calls [onCancel]. */
    @JvmStatic
    @Composable
    fun voiceEnrollment(onCancel: () -> Unit, onDone: (Any?) -> Unit) {
        val context = LocalContext.current
        val heard = remember { mutableStateOf<Any?>(null) }
        val said = remember { mutableStateListOf<String>() }
        val speech = remember {
            val take = LockSetupAction(said, { phrases: Any? -> onDone(phrases) }, AppAccessor.lock, heard as MutableState<Any?>)
            SpeechController(context).also { it.onResult = { phrases -> take(phrases) } }
        }
        AlertDialog(
            onDismissRequest = onCancel,
            confirmButton = { TextButton(onClick = onCancel) { Text("Cancel") } },
            title = { Text("Record phrase") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text("Hold the button and say your phrase (${said.size} of 3)")
                    Box(Modifier.size(96.dp).pointerInput(speech, block = ObserveLoop(speech)), contentAlignment = Alignment.Center) {
                        Text(if (speech.isListening) "Listening…" else "Hold to speak")
                    }
                    heard.value?.let { Text(it.toString(), color = getWarningColor()) }
                }
            },
        )
    }
}
