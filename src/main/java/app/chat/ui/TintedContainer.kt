/*
 * Draws a 34 dp circle filled with the given color at 14% opacity and centers content inside it.
 * It also provides the full color as LocalContentColor, so Material icons and text placed inside
 * use it by default.
 */
package app.chat.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

@Composable
internal fun TintedContainer(color: Color, content: @Composable () -> Unit) {
    Box(
        Modifier.size(34.dp).clip(CircleShape)
            .background(color.copy(alpha = 0.14f), RectangleShape),
        contentAlignment = Alignment.Center,
    ) { CompositionLocalProvider(LocalContentColor provides color) { content() } }
}
