package app.chat.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * The time shown after a name, size in sp; nothing when there is no time. A null colour uses the
 * theme's secondary text colour.
 */
@Composable
fun TimeLabel(time: String?, size: Float, color: Color?) {
    if (time == null) return
    Text(time, color = color ?: MaterialTheme.colorScheme.onSurfaceVariant, fontSize = size.sp, maxLines = 1)
}
