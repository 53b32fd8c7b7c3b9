/*
 * Composes one of two sections chosen by id, reading loosely typed MutableState<Any?> arguments
 * whose meaning depends on the section. Id 0 draws the reply or edit bar from a Message in
 * replyTarget. Any other id treats all four states as Boolean settings and draws one SettingToggle
 * each, with a SettingToggleAction carrying a numeric code as its handler. The casts throw
 * ClassCastException if the states hold the other section's types, so callers must match id to
 * what the states contain.
 */
package app.chat.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Reply
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.backup.AttachmentJson
import app.chat.model.Message
import app.tasks.AccountManager

/**
 * The parameter names fit section 0. In the other section the same four states carry the
 * read-receipts, incognito-keyboard, typing-indicator and forwarded-name flags.
 */
@Composable
fun MessageOptionsSections(
    id: Int,
    settings: AccountManager,
    replyTarget: MutableState<Any?>,
    incognito: MutableState<Any?>,
    typing: MutableState<Any?>,
    forwarded: MutableState<Any?>,
) {
    when (id) {
        0 -> {
            // Section 0 draws nothing when no reply target is set.
            val reply = replyTarget.value as Message?
            if (reply != null) {
                Row(
                    modifier = Modifier.fillMaxWidth().replyBarBackground().padding(start = 12.dp, top = 4.dp, bottom = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A non-null edit target switches the bar from reply to edit mode
                    Icon(
                        imageVector = if (typing.value as Message? != null) Icons.Filled.Edit else Icons.AutoMirrored.Filled.Reply,
                        contentDescription = null,
                        tint = ChatColors.accent,
                    )
                    // A spacer, a 3 dp wide accent stripe 34 dp tall and a second spacer separate
                    // the icon from the quoted text.
                    Spacer(Modifier.width(10.dp))
                    Box(Modifier.width(3.dp).height(34.dp).background(ChatColors.accent, RectangleShape))
                    Spacer(Modifier.width(8.dp))
                    // weight(1f) gives the text column the remaining width, which keeps the close
                    // button at the row's end.
                    Column(Modifier.weight(1f)) {
                        // Uses the same edit check as the icon. Edit mode shows a fixed title;
                        // otherwise the sender's name comes from settings.displayName.
                        val title = if (typing.value as Message? != null) {
                            "Edit message"
                        } else {
                            "Reply to " + settings.displayName(reply.sender)
                        }
                        Text(title, color = ChatColors.accent, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                        // Shows a one-line preview of the quoted message, ellipsized when it is
                        // too long.
                        Text(
                            AttachmentJson.previewText(reply),
                            color = ChatColors.muted,
                            fontSize = 13.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                    // The close handler is rebuilt only when the incognito state object changes.
                    // It receives typing, incognito and forwarded with code 1, but not
                    // replyTarget.
                    val onClose = remember(incognito) { ReplyBarAction(typing, incognito, forwarded, 1) }
                    IconButton(onClick = onClose, content = ChatComposables.closeButtonIcon)
                }
            }
        }
        else -> {
            // In this section replyTarget holds the read-receipts Boolean, and any other type
            // throws here.
            val readReceiptsNote = if (replyTarget.value as Boolean) {
                "Senders see blue ticks when you read"
            } else {
                "Senders only see delivered (\u2713\u2713 grey)"
            }
            val readReceipts = replyTarget.value as Boolean
            // Each toggle action is remembered per settings object and bound to its own state and
            // code, 5 through 8 in this section.
            val onReadReceipts = remember(settings) { SettingToggleAction(settings, replyTarget, 5) }
            SettingToggle("Read receipts", readReceiptsNote, readReceipts, onReadReceipts)

            val incognitoNote = if (incognito.value as Boolean) {
                "Your keyboard won't learn or remember what you type in Parley (reopen chat to apply)"
            } else {
                "Keyboard may learn words you type"
            }
            val incognitoKeyboard = incognito.value as Boolean
            val onIncognito = remember(settings) { SettingToggleAction(settings, incognito, 6) }
            SettingToggle("Incognito keyboard", incognitoNote, incognitoKeyboard, onIncognito)

            val typingNote = if (typing.value as Boolean) {
                "People see \"typing\u2026\" while you write (and you see theirs)"
            } else {
                "Off \u2014 nobody sees when you type"
            }
            val typingIndicator = typing.value as Boolean
            val onTyping = remember(settings) { SettingToggleAction(settings, typing, 7) }
            SettingToggle("Typing indicator", typingNote, typingIndicator, onTyping)

            // The stored flag hides the name, so the switch shows its inverse
            val forwardedNote = if (!(forwarded.value as Boolean)) {
                "When someone forwards your message it says \"Forwarded from <you>\""
            } else {
                "Forwards of your messages just say \"Forwarded\""
            }
            // A stored true hides the name, so showName is false and the switch shows off.
            val showName = !(forwarded.value as Boolean)
            val onForwarded = remember(settings) { SettingToggleAction(settings, forwarded, 8) }
            SettingToggle("Name on forwarded messages", forwardedNote, showName, onForwarded)
        }
    }
}
