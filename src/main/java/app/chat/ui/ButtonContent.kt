/*
 * Supplies the content shown inside buttons and settings rows, chosen by the integer variant. Most
 * variants emit a single text label. A few put an icon before the label, and variants 27 and 28
 * color the label with ErrorColor. Variant 23 instead builds a whole auto-translate block: a
 * toggle, a caption, a horizontally scrolling row with one chip per entry in
 * LanguageManager.languages, and a hint. The scope argument is never read, and any variant outside
 * 0 to 28 falls back to a Cancel label.
 */
package app.chat.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The variant is fixed at construction, so an instance renders the same content on every
 * composition. Several variants share a label: 1, 10 and 21 all show Cancel, and 2, 8 and 17 all
 * show Open.
 */
class ButtonContent(val variant: Int) : @Composable (Any) -> Unit {

    @Composable
    override fun invoke(scope: Any) {
        when (variant) {
            0 -> ShowTextLine("Allow background connection")
            1 -> ShowTextLine("Cancel")
            2 -> ShowTextLine("Open")
            3 -> {
                Icon(Icons.Filled.QrCodeScanner, null)
                // The two leading spaces are the only gap between the icon and the label, because
                // no spacer is emitted between them.
                ShowTextLine("  Scan QR")
            }
            4 -> {
                Icon(Icons.Filled.Image, null)
                ShowTextLine("  From photo")
            }
            5 -> ShowTextLine("Add")
            6 -> ShowTextLine("Create group")
            7 -> ShowTextLine("Reset secure session")
            8 -> ShowTextLine("Open")
            9 -> ShowTextLine("Close")
            10 -> ShowTextLine("Cancel")
            11 -> ShowTextLine("Share")
            12 -> ShowTextLine("Make secret QR")
            13 -> ShowTextLine("Send here")
            14 -> ShowTextLine("Save")
            15 -> {
                Icon(Icons.Filled.QrCodeScanner, null)
                // Uses the same icon-plus-spaced-label pattern as variant 3, with different text.
                ShowTextLine("  Scan")
            }
            16 -> {
                Icon(Icons.Filled.Image, null)
                ShowTextLine("  From picture")
            }
            17 -> ShowTextLine("Open")
            18 -> ShowTextLine("Done")
            19 -> ShowTextLine("Save")
            20 -> ShowTextLine("Share")
            21 -> ShowTextLine("Cancel")
            22 -> ShowTextLine("Copy")
            23 -> run {
                // Auto-translate section: toggle, a scrollable row of language chips and a hint.
                val autoTranslate = LanguageManager.autoTranslate.value as Boolean
                // The callback is remembered, so SettingToggle receives the same instance on every
                // recomposition instead of a new object each time.
                val onToggle = remember { MultiLambda(16) }
                SettingToggle(
                    "Auto-translate",
                    "Messages you receive in another language are shown in your language too",
                    autoTranslate,
                    onToggle,
                )
                val STATUS_TOO_BIG = ChatThemes.getInputColor()
                val GID = 12.sp
                // The plain Modifier is the starting point for every modifier chain in this block.
                val display = Modifier
                ShowTextLine(
                    "Translate messages into",
                    display.padding(top = 6.dp),
                    STATUS_TOO_BIG,
                    GID,
                )
                // The order matters here. fillMaxWidth sizes the viewport, and horizontalScroll
                // then lets wider content scroll inside it. The vertical padding comes after the
                // scroll, so it applies to the scrolled content. The scroll state is remembered,
                // so the position survives recomposition.
                val ctx = (
                    (
                        display.fillMaxWidth(1.0f)).horizontalScroll(
                        rememberScrollState(),
                    )
                    ).padding(vertical = 6.dp,
                )
                Row(
                    modifier = ctx,
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // One chip is emitted per language in iteration order. An empty list leaves
                    // the row empty but still padded.
                    val it = LanguageManager.languages.iterator()
                    while (it.hasNext()) {
                        val option = it.next()
                        // A chip counts as selected when its code equals the current
                        // messageLanguage. If two options share a code, both are highlighted.
                        val p2 = LanguageManager.messageLanguage.value == option.code
                        val SNAPSHOT_ENTER_CHARS_PER_10MS = 13.sp
                        val maxProgress = if (p2) ChatThemes.getPrimaryColor() else Color.White
                        // The clip comes before the background, so the rectangular fill is cut to
                        // 14dp rounded corners.
                        val passwordHidden = (
                            display.clip(RoundedCornerShape(14.dp))).background(
                            if (p2) ChatThemes.getBackgroundColor() else Color(4280954938L),
                            RectangleShape,
                        )
                        // Keyed on option, so a new click handler is created only when the chip's
                        // option changes.
                        val STATUS_ERROR = remember(option) { ImageDecodeTask(option, 0) }
                        // The padding comes after clickable, so the padded area is also part of
                        // the touch target.
                        val modifierBegin = (
                            passwordHidden.clickable(onClick = { STATUS_ERROR() })).padding(
                            12.dp,
                            6.dp,
                        )
                        Text(
                            option.label,
                            modifierBegin,
                            maxProgress,
                            SNAPSHOT_ENTER_CHARS_PER_10MS,
                        )
                    }
                }
                ShowTextLine(
                    text = "Or long-press any message \u2192 Translate. Everything is translated on this phone, so chats stay end-to-end encrypted.",
                    color = ChatThemes.getInputColor(),
                    fontSize = 12.sp,
                )
            }
            24 -> ShowTextLine("Sound, vibration & more (Android settings)")
            25 -> ShowTextLine("Share")
            26 -> ShowTextLine("QR")
            // Variants 27 and 28 render the identical error-colored Reset label.
            27 -> ShowTextLine("Reset", color = ErrorColor)
            28 -> ShowTextLine("Reset", color = ErrorColor)
            else -> ShowTextLine("Cancel")
        }
    }
}
