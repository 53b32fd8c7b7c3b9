/*
 * Renders one of five small text pieces of the chat UI, chosen by type: a translation footer, a
 * Clear-or-Delete label, an empty-search message, or plain text at two sizes. text is the only
 * data, and its meaning depends on type. Types 3 and above require text to be non-null. The
 * companion supplies a rounded card modifier and its colour for sheet panels.
 */
package app.chat.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Translate
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class ContentLambda4(
    private val text: String?,
    private val type: Int,
) {
    @Composable
    fun invoke() {
        when (type) {
            0 -> {
                Column(Modifier.padding(top = 4.dp)) {
                    Spacer(
                        Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(Color.White.copy(alpha = 0.14f)),
                    )
                    Row(Modifier.padding(top = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                        Icon(Icons.Rounded.Translate, null, Modifier.size(12.dp), tint = Color.White.copy(alpha = 0.6f))
                        // A null text means the translation is still pending, so the label reads
                        // Translating… and no body follows. The leading spaces put a gap between
                        // the icon and the label.
                        val s = if (text == null) "  Translating…" else "  Translated"
                        Text(s, color = Color.White.copy(alpha = 0.6f), fontSize = 11.sp)
                    }
                    if (text != null) LinkifiedText(text)
                }
            }
            1 -> {
                // Only the exact string clear selects Clear; any other value, null included, shows
                // Delete.
                Text(if (text == "clear") "Clear" else "Delete", color = ChatColors.danger)
            }
            2 -> {
                Text("Nothing found for \"${text}\"", Modifier.padding(24.dp), color = ChatColors.muted)
            }
            3 -> {
                Text(text!!, fontSize = 13.sp)
            }
            else -> {
                // Any type other than 0 to 3, negatives included, lands here as a bold 15 sp
                // title.
                Text(text!!, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            }
        }
    }

    companion object {
        /** A sheet's panel (SheetLambda's audience list): [modifier] on a rounded ground of [color]. */
        @JvmStatic
        fun panelModifier(modifier: Modifier, color: Color): Modifier = modifier.background(color, androidx.compose.foundation.shape.RoundedCornerShape(12.dp))

        /** The panel's ground: the theme's card colour. */
        @JvmStatic
        fun color(composer: androidx.compose.runtime.Composer): Color = CardBackground
    }
}
