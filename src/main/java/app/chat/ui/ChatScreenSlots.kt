/*
 * Draws one piece of chat screen content, chosen by caseIndex each time the object is invoked as a
 * three-argument function: a text row, a mic or video icon, one of two cached vector icons, or a
 * subtitle. Every call reads the Compose Composer from the second argument and the change bits
 * from the third. Only slot 1 reads the first argument, as a Boolean. Each branch tests the change
 * bits against composer.skipping, then either skips to the end of its group or emits its content.
 * The two vector icons are built on first use and kept in companion fields that all instances
 * share, so later calls reuse them.
 */
package app.chat.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.rounded.Mic
import androidx.compose.material.icons.rounded.Videocam
import androidx.compose.ui.unit.dp

/**
 * caseIndex is fixed at construction and picks the branch on every call. Indices 0 to 28 each have
 * their own slot. 29 and any other value, negatives included, fall to the final branch.
 */
class ChatScreenSlots(@JvmField val caseIndex: Int) : (Any?, Any?, Any?) -> Any {
    // The chat bubble and note icons that slots 11 and 12 build, once each.
    private companion object {
        /**
         * Stays null until slot 11 first gets past its skip check. After that, every instance
         * reads the same built vector from here.
         */
        var chatBubbleIcon: androidx.compose.ui.graphics.vector.ImageVector? = null
        /**
         * Stays null until slot 12 first gets past its skip check, then holds the vector for all
         * instances.
         */
        var editNoteIcon: androidx.compose.ui.graphics.vector.ImageVector? = null
    }

    /**
     * p2 must be a Composer and p3 an Int, or the casts throw ClassCastException before any branch
     * runs.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val composer = p2 as androidx.compose.runtime.Composer
        val changed = p3 as Int
        // Each branch skips its content when the composer reports nothing changed.
        when (caseIndex) {
            // Skipping needs the value masked with 0x11 to equal exactly 16, meaning bit 4 is set
            // and bit 0 is clear, and the composer must also be skipping. For changed = 16 the
            // test can pass. For changed = 17 the mask gives 17, so the text is drawn even while
            // skipping.
            0 -> if ((changed and 0x11) == 16 && composer.skipping) {
                // skipToGroupEnd leaves the content this group emitted earlier in place rather
                // than removing it.
                composer.skipToGroupEnd()
            } else {
                app.compose.ComposeCalls.ShowTextLine("+ Add option", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
            1 -> {
                // This cast throws if p1 is null or not a Boolean, so slot 1 is the only slot that
                // needs a first argument.
                val videoMode = p1 as Boolean
                // When bits 1 and 2 are both clear, they are filled in from composer.changed(videoMode).
                // For changed = 16, a false result gives dirty = 18, and 18 and 0x13 = 18, so
                // skipping is possible. A true result gives 20, which masks to 16, so the icon is
                // redrawn.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(videoMode)) 4 else 2) else changed
                // When bits 1 and 2 are not both clear, dirty is just changed. For example,
                // changed = 22 gives 22 and 6 = 6, so dirty stays 22, which masks to 18 and can
                // skip without asking the composer.
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if (videoMode) {
                    // Each icon branch sits in its own replace group with a distinct key. When
                    // videoMode flips, the composer therefore swaps the Videocam and Mic content
                    // instead of matching one against the other.
                    composer.startReplaceGroup(-2071490526)
                    val icon = androidx.compose.material.icons.Icons.Rounded.Videocam
                    val tint = app.compose.primaryColor()
                    app.compose.ComposeCalls.Icon(icon, "Hold to record a round video, tap for voice", app.compose.size(androidx.compose.ui.Modifier, 24f), tint, composer, 432, 0)
                    // This must pair with the startReplaceGroup in the same branch, or the
                    // composer's group structure is left unbalanced.
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-2071336673)
                    val icon = androidx.compose.material.icons.Icons.Rounded.Mic
                    val tint = app.compose.primaryColor()
                    // Both branches pass a 24 size modifier and the primary tint. The two
                    // descriptions state the same hold and tap actions with the roles swapped,
                    // matching the icon shown.
                    app.compose.ComposeCalls.Icon(icon, "Hold to record a voice message, tap for round video", app.compose.size(androidx.compose.ui.Modifier, 24f), tint, composer, 432, 0)
                    composer.endReplaceGroup()
                }
            }
            2 -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                app.compose.ComposeCalls.ShowTextLine("Send", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
            3 -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The same Cancel call appears in slots 3, 6, 7, 10, 16, 18 and 21, so editing one
                // of them changes the text for that index only.
                app.compose.ComposeCalls.ShowTextLine("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
            4 -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                app.compose.ComposeCalls.ShowTextLine("Close", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
            5 -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                app.compose.ComposeCalls.ShowTextLine("Forward", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
            6 -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                app.compose.ComposeCalls.ShowTextLine("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
            7 -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                app.compose.ComposeCalls.ShowTextLine("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
            8 -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Remove here, Delete in slots 9 and 15, and the folder row in slot 19 pass
                // app.compose.lightAccent() as the third argument. They also use 390 with 131066
                // where the plain rows use 6 with 131070.
                app.compose.ComposeCalls.ShowTextLine("Remove", null, app.compose.lightAccent(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066)
            }
            9 -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Slot 15 repeats this exact call.
                app.compose.ComposeCalls.ShowTextLine("Delete", null, app.compose.lightAccent(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066)
            }
            10 -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                app.compose.ComposeCalls.ShowTextLine("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
            11 -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The icon is built once and cached for later calls.
                val icon = chatBubbleIcon ?: run {
                    val builder = app.compose.vectorBuilder("Rounded.ChatBubble", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fillType = androidx.compose.ui.graphics.vector.DefaultFillType
                    // The fill is opaque black, since the top byte of the ARGB value is 0xFF.
                    val fill = app.compose.solidColor(app.compose.argbColor(0xFF000000L))
                    val path = androidx.compose.ui.graphics.vector.PathBuilder()
                    // The outline starts at (20, 2), runs left to x 4, and rounds down to (2, 4).
                    // It then drops 18 to (2, 22), and lineToRelative(4, -4) cuts back to (6, 18).
                    // This forms a tail below a box spanning x 2 to 22 and y 2 to 18.
                    path.moveTo(20.0f, 2.0f)
                    path.horizontalLineTo(4.0f)
                    path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                    path.verticalLineToRelative(18.0f)
                    path.lineToRelative(4.0f, -4.0f)
                    path.horizontalLineToRelative(14.0f)
                    path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    path.verticalLineTo(4.0f)
                    path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                    // close returns the outline to (20, 2), so the bubble is one closed subpath.
                    path.close()
                    app.compose.addPath(builder, path.nodes, 0, fill)
                    // The field is assigned only after build returns. If building throws, the
                    // field stays null and the next draw tries again.
                    builder.build().also { chatBubbleIcon = it }
                }
                // This slot passes null and 0L where slot 1 passes a size modifier and a primary
                // tint.
                app.compose.ComposeCalls.Icon(icon, "Chats", null, 0L, composer, 48, 12)
            }
            12 -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The icon is built once and cached for later calls.
                val icon = editNoteIcon ?: run {
                    val builder = app.compose.vectorBuilder("Rounded.EditNote", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fillType = androidx.compose.ui.graphics.vector.DefaultFillType
                    val fill = app.compose.solidColor(app.compose.argbColor(0xFF000000L))
                    // Three rounded bars come first. The first spans x 3 to 14 at y 10 to 12, the
                    // second x 3 to 14 at y 6 to 8, and the third, shorter one x 3 to 10 at y 14
                    // to 16.
                    val path = androidx.compose.ui.graphics.vector.PathBuilder().apply { moveTo(14.0f, 11.0f) }
                    path.curveToRelative(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
                    path.horizontalLineTo(4.0f)
                    path.curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                    path.reflectiveCurveToRelative(0.45f, -1.0f, 1.0f, -1.0f)
                    path.horizontalLineToRelative(9.0f)
                    // The absolute curveTo ends at (14, 11), the starting point, just before
                    // close.
                    path.curveTo(13.55f, 10.0f, 14.0f, 10.45f, 14.0f, 11.0f)
                    path.close()
                    path.moveTo(3.0f, 7.0f)
                    path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                    path.horizontalLineToRelative(9.0f)
                    path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                    path.reflectiveCurveToRelative(-0.45f, -1.0f, -1.0f, -1.0f)
                    path.horizontalLineTo(4.0f)
                    path.curveTo(3.45f, 6.0f, 3.0f, 6.45f, 3.0f, 7.0f)
                    path.close()
                    path.moveTo(10.0f, 15.0f)
                    path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                    path.horizontalLineTo(4.0f)
                    path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                    path.reflectiveCurveToRelative(0.45f, 1.0f, 1.0f, 1.0f)
                    path.horizontalLineToRelative(5.0f)
                    path.curveTo(9.55f, 16.0f, 10.0f, 15.55f, 10.0f, 15.0f)
                    path.close()
                    // The last two subpaths form a pencil. One is a small rounded cap starting at
                    // (18.01, 12.87). The other is a body from (17.3, 13.58) running 5.16 down and
                    // left to (12.14, 18.74), with its tip spanning y 19.09 to 20.5 at x 12.
                    path.moveTo(18.01f, 12.87f)
                    path.lineToRelative(0.71f, -0.71f)
                    path.curveToRelative(0.39f, -0.39f, 1.02f, -0.39f, 1.41f, 0.0f)
                    path.lineToRelative(0.71f, 0.71f)
                    path.curveToRelative(0.39f, 0.39f, 0.39f, 1.02f, 0.0f, 1.41f)
                    path.lineToRelative(-0.71f, 0.71f)
                    path.lineTo(18.01f, 12.87f)
                    path.close()
                    path.moveTo(17.3f, 13.58f)
                    path.lineToRelative(-5.16f, 5.16f)
                    path.curveTo(12.05f, 18.83f, 12.0f, 18.95f, 12.0f, 19.09f)
                    path.verticalLineToRelative(1.41f)
                    path.curveToRelative(0.0f, 0.28f, 0.22f, 0.5f, 0.5f, 0.5f)
                    path.horizontalLineToRelative(1.41f)
                    path.curveToRelative(0.13f, 0.0f, 0.26f, -0.05f, 0.35f, -0.15f)
                    path.lineToRelative(5.16f, -5.16f)
                    path.lineTo(17.3f, 13.58f)
                    path.close()
                    // All five subpaths share one node list, so they are added to the builder as a
                    // single path with the same black fill.
                    app.compose.addPath(builder, path.nodes, 0, fill)
                    builder.build().also { editNoteIcon = it }
                }
                app.compose.ComposeCalls.Icon(icon, "Notes", null, 0L, composer, 48, 12)
            }
            13 -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // SubtitleText takes only the text, the composer and 6. Slots 13 and 14 therefore
                // carry no color or weight arguments.
                app.compose.ComposeCalls.SubtitleText("Chats", composer, 6)
            }
            14 -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                app.compose.ComposeCalls.SubtitleText("Messages", composer, 6)
            }
            15 -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                app.compose.ComposeCalls.ShowTextLine("Delete", null, app.compose.lightAccent(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066)
            }
            16 -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                app.compose.ComposeCalls.ShowTextLine("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
            17 -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                app.compose.ComposeCalls.ShowTextLine("Save", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
            18 -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                app.compose.ComposeCalls.ShowTextLine("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
            19 -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // This slot only draws the label. Removing a folder, or keeping its chats in All,
                // happens wherever the caller handles the row.
                app.compose.ComposeCalls.ShowTextLine("Delete folder (chats stay in All)", null, app.compose.lightAccent(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066)
            }
            20 -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                app.compose.ComposeCalls.ShowTextLine("Save", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
            21 -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                app.compose.ComposeCalls.ShowTextLine("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
            22 -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Passing androidx.compose.ui.text.font.FontWeight.SemiBold as the sixth argument goes with 196614, and with the smaller
                // 131034 mask.
                app.compose.ComposeCalls.ShowTextLine("Copy", null, app.compose.textSecondary(), 0L, null, androidx.compose.ui.text.font.FontWeight.SemiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196614, 0, 131034)
            }
            23 -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // This slot uses Bold with mask 131038 and keeps 0L as its third argument. The
                // SemiBold rows in slots 22 and 24 use 131034 instead.
                app.compose.ComposeCalls.ShowTextLine("New chat", null, 0L, 0L, null, androidx.compose.ui.text.font.FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196614, 0, 131038)
            }
            24 -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Unlike the other colored rows, this one takes dark grey instead of a ChatThemes
                // value. It pairs with 196998.
                app.compose.ComposeCalls.ShowTextLine("Share my link", null, androidx.compose.ui.graphics.Color.DarkGray.value.toLong(), 0L, null, androidx.compose.ui.text.font.FontWeight.SemiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196998, 0, 131034)
            }
            25 -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The color comes from app.compose.inputColor(), yet the flag stays 6, unlike the
                // lightAccent rows that pair a color with 390.
                app.compose.ComposeCalls.ShowTextLine("Open in maps app", null, app.compose.inputColor(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066)
            }
            26 -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Here the fourth argument is sp(16) instead of 0L, and only this slot uses 3078
                // with 131062.
                app.compose.ComposeCalls.ShowTextLine("🔓  Read secret message", null, 0L, app.compose.sp(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062)
            }
            27 -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                app.compose.ComposeCalls.ShowTextLine("Open with another app", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
            28 -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Color and size are read before the call. The padding gives 18 dp horizontally
                // and 8 dp vertically. This is the only text slot that passes a modifier.
                val textColor = app.compose.inputColor()
                val size = app.compose.sp(13)
                app.compose.ComposeCalls.ShowTextLine("You haven't written a note. Tap ✎ to write one — choose who sees it.", androidx.compose.ui.Modifier.padding(18.dp, 8.dp), textColor, size, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3126, 0, 131056)
            }
            else -> if ((changed and 0x11) == 16 && composer.skipping) {
                // Reached for 29 and for any unmatched index, so an index outside 0 to 28 shows
                // Post publicly instead of failing.
                composer.skipToGroupEnd()
            } else {
                app.compose.ComposeCalls.ShowTextLine("Post publicly", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
        }
        // Every branch ends here, so the result is always Unit. The Any return type only fits the
        // function interface.
        return Unit
    }
}
