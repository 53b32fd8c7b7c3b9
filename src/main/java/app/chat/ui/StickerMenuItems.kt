/*
 * Draws one square tile of a lazy list item, chosen by kind, and each tile's click goes to a
 * LauncherAction built from the same ActivityResultLauncher. Every tile shares the 12.dp rounded
 * clip and the glass background. Only the content, padding, click modifier and action code differ
 * between them.
 */
package app.chat.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class StickerMenuItems(
    private val state: androidx.activity.result.ActivityResultLauncher<Array<String>>,
    private val kind: Int
) {

    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // Tiles 0 and 1 use tappable and launch actions 0 and 1. The fallback tile uses plain
        // clickable with action 10 and 3.dp padding instead of 4.dp.
        when (this.kind) {
            0 -> {
                val l = 4.dp
                // Modifier order matters: padding comes before clip and background, so the inset
                // stays outside the rounded glass. The leading aspectRatio(1.0f) keeps the tile
                // square whatever width the lazy layout gives.
                Box(
                    modifier = Modifier.aspectRatio(1.0f)
                        .padding(l)
                        .clip(RoundedCornerShape(12.dp))
                        .background(GlassBackground())
                        .tappable(true, LauncherAction(this.state, 0) as () -> Unit),
                    contentAlignment = Alignment.Center
                ) {
                    // Kind 0 shows a bold text label instead of an icon, tinted with
                    // GlassContentColor so it matches the icons on the other tiles.
                    Text("TGS", color = GlassContentColor(), fontSize = 12.sp, fontWeight = FontWeight.Bold)
                }
            }
            1 -> {
                val l2 = 4.dp
                Box(
                    modifier = Modifier.aspectRatio(1.0f)
                        .padding(l2)
                        .clip(RoundedCornerShape(12.dp))
                        .background(GlassBackground())
                        .tappable(true, LauncherAction(this.state, 1) as () -> Unit),
                    contentAlignment = Alignment.Center
                ) {
                    // contentDescription gives screen readers a label, since this tile has no
                    // visible text.
                    Icon(Icons.Rounded.Add, contentDescription = "Make an emoji", tint = GlassContentColor())
                }
            }
            else -> {
                val l3 = 3.dp
                // The fallback uses the standard clickable modifier rather than tappable, so it
                // gets Compose's default click handling and indication.
                Box(
                    modifier = Modifier.aspectRatio(1.0f)
                        .padding(l3)
                        .clip(RoundedCornerShape(12.dp))
                        .background(GlassBackground())
                        .clickable(onClick = LauncherAction(this.state, 10) as () -> Unit),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(Icons.Rounded.Add, contentDescription = "Add stickers", tint = GlassContentColor())
                }
            }
        }
    }
}
