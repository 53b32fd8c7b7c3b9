package app.chat.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The day above the first message of each day in a chat: "Today", "Yesterday" or the date (formatDate). */
@Composable
fun DateHeader(timestamp: Long) {
    Box(Modifier.fillMaxWidth().padding(vertical = 8.dp), contentAlignment = Alignment.Center) {
        ShowTextLine(formatDate(timestamp), color = ChatThemes.getTextSecondary(), fontSize = 13.sp)
    }
}
