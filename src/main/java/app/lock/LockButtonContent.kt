/*
 * Draws the labels inside the lock screen's buttons, chosen by kind. Each branch either skips when
 * nothing changed or draws one text line. Kind 0 also draws a fingerprint icon, and some kinds
 * pass a theme color as well.
 */
package app.lock

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Fingerprint
import androidx.compose.runtime.Composer
import app.chat.ui.ChatThemes
import app.compose.ComposeCalls

/**
 * Label content for the lock screen's buttons; [kind] selects the label that is drawn.
 * Each branch skips drawing when the composer reports that nothing changed.
 */
class LockButtonContent(
    private val kind: Int,
) : (RowScope, Composer, Int) -> Unit {
    /**
     * changed carries the composer's change bits for this call, and only bits 0 and 4 are tested
     * here.
     */
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Kinds 0 to 17 have their own branch. Kind 18 and every other value, including negatives,
        // fall into else.
        when (kind) {
            0 -> {
                // The masked bits must equal 16 exactly, meaning bit 4 is set and bit 0 is clear.
                // Skipping also needs the composer's permission, so changed = 16 can skip, while
                // 17 or 0 always redraws.
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The icon is drawn first, and the leading space in the label keeps the text
                    // apart from it.
                    ComposeCalls.Icon(Icons.Rounded.Fingerprint, null, null, 0L, composer, 48, 12)
                    ComposeCalls.ShowTextLine(
                        " Use fingerprint", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 6, 0, 131070,
                    )
                }
            }
            // Same skip test as kind 0, but this branch draws only the "Use PIN" text, with no
            // icon.
            1 -> {
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "Use PIN", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 6, 0, 131070,
                    )
                }
            }
            2 -> {
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The third argument carries the warning color instead of 0L. 131066 is 131070
                    // with bit 2 cleared, and bit 2 lines up with that third position.
                    ComposeCalls.ShowTextLine(
                        "Turn off", null, ChatThemes.getWarningColor().value.toLong(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 6, 0, 131066,
                    )
                }
            }
            // Kinds 3 to 8 draw plain text with the same default arguments, so each one differs
            // only by its label.
            3 -> {
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "Trust & save", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 6, 0, 131070,
                    )
                }
            }
            4 -> {
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "Test connection", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 6, 0, 131070,
                    )
                }
            }
            5 -> {
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 6, 0, 131070,
                    )
                }
            }
            6 -> {
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "Change PIN", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 6, 0, 131070,
                    )
                }
            }
            7 -> {
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "Test phrase", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 6, 0, 131070,
                    )
                }
            }
            8 -> {
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "Re-record", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 6, 0, 131070,
                    )
                }
            }
            // Kind 9 uses the same warning color and the same 131066 value as kind 2, so "Remove"
            // and the first "Turn off" look alike.
            9 -> {
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "Remove", null, ChatThemes.getWarningColor().value.toLong(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 6, 0, 131066,
                    )
                }
            }
            10 -> {
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "Lock now", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 6, 0, 131070,
                    )
                }
            }
            // This second "Turn off" label uses the light accent color instead of the warning
            // color. It also passes 390 rather than 6 in the argument that the other branches set
            // to 6.
            11 -> {
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Drawn text is the same as kind 2, so the color and the 390 value are the
                    // only things that tell the two apart.
                    ComposeCalls.ShowTextLine(
                        "Turn off", null, ChatThemes.getLightAccent().value.toLong(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 390, 0, 131066,
                    )
                }
            }
            // Kinds 12, 13, 15 and 16 all draw "Cancel" with identical arguments, so they render
            // the same.
            12 -> {
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 6, 0, 131070,
                    )
                }
            }
            13 -> {
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 6, 0, 131070,
                    )
                }
            }
            // Kind 14 draws "Done" with the default arguments.
            14 -> {
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "Done", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 6, 0, 131070,
                    )
                }
            }
            15 -> {
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 6, 0, 131070,
                    )
                }
            }
            16 -> {
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 6, 0, 131070,
                    )
                }
            }
            // Kind 17 draws "Choose picture". The other picture label, "Use default picture", is
            // reached only through else.
            17 -> {
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "Choose picture", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 6, 0, 131070,
                    )
                }
            }
            else -> {
                // Any kind not listed above lands here, so an unexpected kind draws "Use default
                // picture" rather than nothing.
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "Use default picture", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 6, 0, 131070,
                    )
                }
            }
        }
    }
}
