/*
 * Builds the bodies of two dialogs: a confirmation for clearing or deleting, and a viewer for a
 * secret QR message. The confirmation picks one explanatory line from `kind` and the chat flags.
 * It can add a checkbox that reads and writes caller-owned state. The QR viewer works from three
 * caller-held states. Until a message is opened and when a passcode is required, it shows a
 * passcode field, and editing that field also clears the error. Once `opened` holds a message, it
 * shows the sender, the verification mark, the send time and a selectable body.
 */
package app.chat.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.model.Chat
import app.chat.ui.ChatThemes.formatDate
import app.chat.ui.ChatThemes.formatTime
import app.crypto.OpenedMessage
import app.tasks.AccountManager

/**
 * The branches are checked in order: "clear" first, then "deletechat", then `chat.isSelf`. For
 * example, kind "deletechat" on a group chat gives the chat-removal line plus the leave-group
 * sentence. The `isSelf` text is reached only when `kind` is neither "clear" nor "deletechat".
 */
@Composable
internal fun DeleteConfirmContent(kind: String, chat: Chat, groupsAllowed: Boolean, delMe: MutableState<Boolean>, verifyPw: String) {
    Column {
        val clearing = kind == "clear"
        ShowTextLine(
            when {
                clearing -> "All messages and media in this chat will be removed. The chat stays in your list."
                kind == "deletechat" -> "The chat and all its media will be removed." +
                        if (chat.isGroup) " You'll also leave the group." else ""
                chat.isSelf -> "They exist only on this phone, so they'll be gone for good."
                else -> "Selected messages will be removed."
            },
        )
        // The whole row is clickable and flips the same state as the checkbox, so tapping the
        // label toggles it too. Nothing is shown when `groupsAllowed` is false, and `delMe` keeps
        // whatever value the caller gave it.
        if (groupsAllowed) Row(
            Modifier.fillMaxWidth().clickable { delMe.value = !delMe.value }.padding(top = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Checkbox(delMe.value, { delMe.value = it })
            // Groups get "Delete for everyone". Other chats get "Also delete for " followed by
            // `verifyPw` as it stands.
            ShowTextLine(
                if (chat.isGroup) "Delete for everyone"
                else "Also delete for " + verifyPw,
            )
        }
    }
}

/**
 * The caller owns all state. This composable only reads `opened` and writes `passcode` and
 * `error`, and opening a message happens elsewhere.
 */
@Composable
private fun QrPasscodeContent(
    passcodeRequired: Boolean,
    opened: MutableState<OpenedMessage?>,
    passcode: MutableState<String>,
    error: MutableState<String?>,
    account: AccountManager,
) {
    Column {
        // Reading `opened.value` once into a local lets the later null checks smart-cast. It also
        // keeps every branch on the same snapshot.
        val value = opened.value
        // If no passcode is required and nothing is opened yet, only a pending error line can
        // appear.
        if (value == null && passcodeRequired) {
            ShowTextLine("This QR is locked with a passcode.", color = MutedText, fontSize = 13.sp)
            OutlinedTextField(
                value = passcode.value,
                onValueChange = remember { { v: String -> passcode.value = v; error.value = null } },
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                label = { ShowTextLine("Passcode") },
                visualTransformation = PasswordVisualTransformation(),
                singleLine = true,
            )
        }
        // The error is shown whether or not a message has been opened.
        val message = error.value
        if (message != null) {
            ShowTextLine(message, Modifier.padding(top = 6.dp), color = ErrorColor)
        }
        if (value != null) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The sender is compared with this account's username to print "From you" instead
                // of a handle.
                val me = account.getUsername()
                val sender = value.from
                ShowTextLine(
                    if (sender == me) "From you" else "From @" + sender,
                    color = PrimaryText,
                    fontWeight = FontWeight.SemiBold,
                )
                val verified = value.verified
                ShowTextLine(
                    if (verified) "  \u2713 verified" else "  \u26a0 sender not verified",
                    color = if (verified) Color(0xFF69F0AE) else ErrorColor,
                    fontSize = 12.sp,
                )
            }
            val sentAt = value.timestamp
            // The date and the time are formatted separately and joined with a single space.
            ShowTextLine(formatDate(sentAt) + " " + formatTime(sentAt), color = MutedText, fontSize = 12.sp)
            Spacer(Modifier.height(8.dp))
            // The `SelectionContainer` lets the user select and copy the decoded text.
            SelectionContainer { MessageBodyText(value) }
        }
    }
}

/** The text of an opened secret QR message, in the dialog's body colour. */
@Composable
private fun MessageBodyText(message: OpenedMessage) {
    ShowTextLine(message.text, color = PrimaryText, fontSize = 15.sp)
}
