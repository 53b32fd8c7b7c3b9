package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.chat.ui.ChatThemes

// Colours of the call screens, read from the current theme at each use.
val Accent: Color get() = ChatThemes.getAccentColor()
val Primary: Color get() = ChatThemes.getPrimaryColor()
val TextSecondary: Color get() = ChatThemes.getTextSecondary()
val ScreenBackground: Color get() = ChatThemes.getBackgroundColor()
val ControlSurface: Color get() = ChatThemes.getMutedColor()
// Hang-up and decline
val Danger = Color(0xFFE5484D)

// A round avatar of [size] dp: the photo, or the name's initials.
@Composable
fun Avatar(name: String, photoPath: String?, size: Int) {
    ChatThemes.drawAvatar(name, photoPath, size.dp)
}
