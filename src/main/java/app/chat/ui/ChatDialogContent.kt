package app.chat.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.backgroundStyle
import app.common.themedBackground
import com.evdezo.chat.App

/**
 * Text content for the chat dialogs; `index` selects which text is shown.
 */
class ChatDialogContent(val title: String, val index: Int) {
    @Composable
    fun Content() {
        // Unlisted indexes fall back to the plain title, the same as 0, 1, 2, 4 and 7.
        when (index) {
            // Plain title text.
            0, 1, 2, 4, 7 -> ShowTextLine(title)
            // Styled title with background and padding.
            3 -> ShowTextLine(title,
                modifier = Modifier.fillMaxWidth().themedBackground(backgroundStyle()).padding(12.dp),
                color = Color.Gray,
                fontSize = 13.sp,
                fontFamily = FontFamily.Monospace)
            // idx 5: dynamic confirm-dialog title.
            5 ->
                ShowTextLine(when {
                    // For indexes 5 and 6, title is a key and is never shown. Matching is exact
                    // and case-sensitive, and any other value gives the delete text.
                    title == "leave" -> "Leave group?"
                    title == "reset" -> "Reset secure session?"
                    else -> "Delete this chat?"
                })
            // idx 6: dynamic confirm-dialog body.
            6 -> ShowTextLine(if (title == "reset") {
                "Use only if messages fail to decrypt. A new session is created with the next message."
            } else {
                "Messages are removed from this phone."
            })
            // idx 8: sticker-pack title.
            8 -> ShowTextLine(App.chatRepository.getPackName(title))
            // idx 9: sticker count of the pack.
            9 -> ShowTextLine("${App.stickerRepository.getPack(title).stickerCount()} stickers")
            else -> ShowTextLine(title)
        }
    }
}
