/*
 * Draws a call-control button by forwarding to CallActionButton. The selected flag picks the
 * colors: a white container with a black icon when selected, otherwise the theme border color with
 * a white icon.
 */
package app.call

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import app.chat.ui.ChatThemes

@Composable
fun CallIconButton(icon: ImageVector, label: String, active: Boolean, click: () -> Unit) {
    CallIconActionButton(icon, label, active, click)
}

@Composable
fun CallIconActionButton(icon: ImageVector, label: String, selected: Boolean, click: () -> Unit) {
    CallActionButton(
        icon = icon,
        label = label,
        onClick = click,
        containerColor = if (selected) Color.White else ChatThemes.getBorderColor(),
        iconTint = if (selected) Color.Black else Color.White,
    )
}
