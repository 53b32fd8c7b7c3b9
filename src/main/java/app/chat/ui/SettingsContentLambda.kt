/*
 * Draws one short piece of settings or dialog text inside a Compose slot, chosen by the integer
 * fixed at construction. The instance is called as a three-argument function with a scope, a
 * Composer and an Int change mask, and the scope argument is never read. Each of the 29 numbered
 * variants, and the fallback branch, first checks whether recomposition may be skipped. If not, it
 * makes exactly one ComposeCalls call: almost always ShowTextLine with a fixed label, an optional
 * color, size or weight, and packed flag integers. Colors come from ChatThemes getters read at the
 * moment a branch runs, and the call always returns Unit.
 */
package app.chat.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import app.compose.ComposeCalls

/**
 * Content of buttons and sections; [variant] selects which label is drawn.
 */
class SettingsContentLambda(@JvmField val variant: Int) : (Any?, Any?, Any?) -> Any? {
    /**
     * The variant is a field fixed at construction, so one instance always runs the same branch. A
     * different label needs a different instance, not a different argument.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Both casts throw if the caller passes null or another type, so every call site must pass
        // a Composer and a boxed Int.
        val composer = composerArg as Composer
        // The change mask is read only through the 0x11 test in each branch, so its other bits
        // have no effect in this method.
        val changed = changedArg as Int
        // Each branch skips its content when nothing changed and the composer may skip.
        when (variant) {
            // Variant 0 is the only branch that takes its color from getBackgroundColor. Every
            // other themed branch uses getLightAccent or getInputColor.
            0 -> {
                // The test keeps bits 0 and 4 of the mask and skips only when bit 4 is set, bit 0
                // is clear and the composer also reports skipping. For example, a mask of 16 gives
                // 16 and may skip, while 17 gives 17 and always draws. Every branch repeats this
                // exact test, so a new variant should copy it unchanged.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The third argument is the color as the raw Long of a Color value, and
                    // branches that take the default pass 0L instead. Branches passing only a
                    // color end with 131066, which is 131070 minus 4. Branches passing neither
                    // color nor size end with 131070. Adding or removing a color should move this
                    // last value with it.
                    ComposeCalls.ShowTextLine(
                        "Clear map cache", null, ChatThemes.getBackgroundColor().value.toLong(), 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066
                    )
                }
            }
            1 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Variant 1 is the only branch that calls SecuritySection instead of
                    // ShowTextLine. It passes just the composer and a zero flag, so nothing in
                    // this file controls what that section shows.
                    ComposeCalls.SecuritySection(composer, 0)
                }
            }
            2 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Branches using getLightAccent (2, 9 and 12) pass 390 = 6 + 384 as the first
                    // flag. Those using getInputColor or getBackgroundColor pass only 6. A branch
                    // switched to another getter should take its flags from an existing branch
                    // that uses the same getter.
                    ComposeCalls.ShowTextLine(
                        "Remove (unhide all)", null, ChatThemes.getLightAccent().value.toLong(), 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066
                    )
                }
            }
            3 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The plain-label branches (3, 5 to 8, 10, 11, 13 to 16, 23 and 24) pass no
                    // color, size or weight. They all share the flags 6 and 131070, so they differ
                    // only in their text.
                    ComposeCalls.ShowTextLine(
                        "Create encrypted backup", null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
                    )
                }
            }
            4 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This branch sets both a color and a 13 sp size, so its last flag drops both
                    // 4 and 8 from 131070, giving 131058. Its first flag is 3072 with no 6 added,
                    // unlike the other text branches.
                    ComposeCalls.ShowTextLine(
                        "Signal protocol (post-quantum PQXDH + Double Ratchet). Keys are created on this phone and never leave it. Verify a contact's safety number in their chat info.",
                        null, ChatThemes.getInputColor().value.toLong(), ComposeCalls.getSp(13), null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058
                    )
                }
            }
            5 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "Create", null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
                    )
                }
            }
            6 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "Share", null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
                    )
                }
            }
            7 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Variant 13 draws the same "Save" with the same arguments as this branch,
                    // just as variants 8, 10 and 23 share "Cancel". The number given at
                    // construction is all that selects a branch, so merging or renumbering these
                    // cases changes which number draws them.
                    ComposeCalls.ShowTextLine(
                        "Save", null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
                    )
                }
            }
            8 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "Cancel", null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
                    )
                }
            }
            9 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "Remove", null, ChatThemes.getLightAccent().value.toLong(), 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066
                    )
                }
            }
            10 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "Cancel", null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
                    )
                }
            }
            11 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "Rename", null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
                    )
                }
            }
            12 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "Delete pack", null, ChatThemes.getLightAccent().value.toLong(), 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066
                    )
                }
            }
            13 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "Save", null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
                    )
                }
            }
            14 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "Download now", null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
                    )
                }
            }
            15 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "OK", null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
                    )
                }
            }
            16 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "On Wi-Fi", null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
                    )
                }
            }
            17 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Variants 17 to 22 and 25 draw in the getInputColor color with first flag 6
                    // and last flag 131066. So "Cancel" here differs from the default-colored
                    // "Cancel" of variants 8, 10 and 23, and "On Wi-Fi" in variant 22 differs from
                    // variant 16 in the same way.
                    ComposeCalls.ShowTextLine(
                        "Skip", null, ChatThemes.getInputColor().value.toLong(), 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066
                    )
                }
            }
            18 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "Cancel", null, ChatThemes.getInputColor().value.toLong(), 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066
                    )
                }
            }
            19 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "Later", null, ChatThemes.getInputColor().value.toLong(), 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066
                    )
                }
            }
            20 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "Cancel", null, ChatThemes.getInputColor().value.toLong(), 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066
                    )
                }
            }
            21 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "Later", null, ChatThemes.getInputColor().value.toLong(), 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066
                    )
                }
            }
            22 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "On Wi-Fi", null, ChatThemes.getInputColor().value.toLong(), 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066
                    )
                }
            }
            23 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "Cancel", null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
                    )
                }
            }
            24 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "Send", null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
                    )
                }
            }
            25 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "Cancel", null, ChatThemes.getInputColor().value.toLong(), 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066
                    )
                }
            }
            26 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Variant 26 fixes the color to Color.White instead of a theme getter and sets
                    // 14 sp, so it stays white whatever ChatThemes returns. Its first flag, 3462,
                    // is 6 + 384 + 3072. Its last flag, 131058, matches variant 4, which also sets
                    // both color and size.
                    ComposeCalls.ShowTextLine(
                        "Answer without video", null, Color.White.value.toLong(), ComposeCalls.getSp(14), null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131058
                    )
                }
            }
            27 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This call passes FontWeight.Bold as the sixth argument, which adds 196608 (0x30000) to
                    // the flags: 6 + 384 + 196608 = 196998. The last argument also clears bit 32
                    // for that slot.
                    ComposeCalls.ShowTextLine(
                        "Stop", null, Color.White.value.toLong(), 0L, null, FontWeight.Bold, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 196998, 0, 131034
                    )
                }
            }
            28 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Variant 28 repeats variant 27 argument for argument, so both draw the same
                    // bold white "Stop". The flag arithmetic noted above applies here too.
                    ComposeCalls.ShowTextLine(
                        "Stop", null, Color.White.value.toLong(), 0L, null, FontWeight.Bold, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 196998, 0, 131034
                    )
                }
            }
            else -> {
                // Any variant outside 0..28, including negative values, lands here. This "OK" is
                // drawn at ComposeCalls.getSp(18), unlike variant 15, which uses the default size.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    // skipToGroupEnd leaves what the earlier composition produced for this group
                    // in place, and ShowTextLine is not called on this pass.
                    composer.skipToGroupEnd()
                } else {
                    // The first flag, 3078, is 6 + 3072, and the last, 131062, is 131070 minus 8:
                    // the pair used when only a size is given. Any number outside 0..28 draws this
                    // label instead of failing, so a mistyped variant shows a large "OK" rather
                    // than an error.
                    ComposeCalls.ShowTextLine(
                        "OK", null, 0L, ComposeCalls.getSp(18), null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062
                    )
                }
            }
        }
        // The result is Unit whichever branch ran, so callers get nothing back to inspect. The
        // declared type is Any? only because the class implements the three-argument function
        // type.
        return Unit
    }
}
