package app.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BadgeDefaults
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import app.chat.ui.AppColors
import app.chat.ui.ChatThemes
import app.chat.ui.NameStyle

// The targets of ComposeCalls that Java cannot name: each function takes plain values (Float for
// Dp, Long for Color and TextUnit, Int where R8 unboxed an enum), keeps the target's parameter
// order and defaults so the caller's changed and default bits still fit, and calls the real one.
// Grouped by the part whose callers need them.

private fun colorOf(value: Long): Color = Color(value.toULong())

// A TextUnit's packed Long: the unit type in bits 32-39 (1 sp, 2 em), the Float's bits below.
private fun textUnit(value: Long): TextUnit = when (value and 0xFF_0000_0000L) {
    0x1_0000_0000L -> Float.fromBits(value.toInt()).sp
    0x2_0000_0000L -> Float.fromBits(value.toInt()).em
    else -> TextUnit.Unspecified
}

// Theme: composables of app/chat/ui ChatThemes and GlassDialogsKt.

@Composable
fun drawAvatar(fullName: String, photoPath: String?, circleSize: Float, isCloud: Boolean = false) {
    ChatThemes.drawAvatar(fullName, photoPath, circleSize.dp, isCloud)
}

@Composable
fun DrawSavedHeader(size: Float) {
    ChatThemes.DrawSavedHeader(size.dp)
}

@Composable
fun drawTimedText(
    text: String,
    nameStyle: NameStyle?,
    modifier: Modifier = Modifier,
    fontSize: Long,
    fontWeight: FontWeight = FontWeight.SemiBold,
    timeFormatted: String?,
) {
    ChatThemes.drawTimedText(text, nameStyle, modifier, textUnit(fontSize), fontWeight, timeFormatted)
}

@Composable
fun glassDialog(
    onDismissRequest: () -> Unit,
    confirmButton: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    dismissButton: (@Composable () -> Unit)? = null,
    icon: (@Composable () -> Unit)? = null,
    title: @Composable () -> Unit,
    text: (@Composable () -> Unit)? = null,
    shape: Shape = RoundedCornerShape(26.dp),
    containerColor: Long = Color(0xFF1C2129).value.toLong(),
    tonalElevation: Float = 0f,
    properties: DialogProperties = DialogProperties(usePlatformDefaultWidth = false),
) {
    app.chat.ui.glassDialog(onDismissRequest, confirmButton, modifier, dismissButton, icon, title, text, shape,
        colorOf(containerColor), tonalElevation.dp, properties)
}

@Composable
fun textButton(
    text: @Composable () -> Unit,
    onClick: () -> Unit,
    icon: @Composable (() -> Unit)? = null,
    color: Long = AppColors.accent().value.toLong(),
) {
    app.chat.ui.textButton(text, onClick, icon, colorOf(color))
}

@Composable
fun titleRow(
    icon: ImageVector,
    title: String,
    subtitle: String,
    color: Long = AppColors.accent().value.toLong(),
    onClick: () -> Unit,
) {
    app.chat.ui.titleRow(icon, title, subtitle, colorOf(color), onClick)
}

// Home: material3's Badge for the unread counts.

@Composable
fun Badge(
    modifier: Modifier = Modifier,
    containerColor: Long = BadgeDefaults.containerColor.value.toLong(),
    contentColor: Long = contentColorFor(colorOf(containerColor)).value.toLong(),
    content: (@Composable RowScope.() -> Unit)? = null,
) {
    androidx.compose.material3.Badge(modifier, colorOf(containerColor), colorOf(contentColor), content)
}

