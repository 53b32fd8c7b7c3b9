package app.chat.ui

import A6.x3_2
import G1.k_2
import H0.q_2
import a1.t_2
import a5.v7_2

/**
 * Content of buttons and sections; [variant] selects which label is drawn.
 */
class SettingsContentLambda(@JvmField val variant: Int) : (Any?, Any?, Any?) -> Any? {
    /**
     * The first argument is never read; only the composer and the change flags decide what is
     * drawn.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Both casts throw if the caller passes null or another type, so every call site must pass
        // a q_2 and a boxed Int.
        val composer = composerArg as q_2
        val changed = changedArg as Int
        // Each branch skips its content when nothing changed and the composer may skip.
        when (variant) {
            0 -> {
                // The test needs bit 0x10 set and bit 0x01 clear. For example, changed = 16 gives
                // 16 and 17 = 16, so it may skip; changed = 17 gives 17, so it always draws.
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.T()
                } else {
                    // Across all branches, the last argument clears one bit for each optional
                    // argument that is passed. Passing the third argument gives 131070 - 4 =
                    // 131066. Passing the third and fourth gives 131070 - 12 = 131058. Passing the
                    // third and sixth gives 131070 - 36 = 131034. Passing only the fourth gives
                    // 131070 - 8 = 131062. Adding or removing an argument must update this number
                    // to match.
                    x3_2.S0(
                        "Clear map cache", null, ChatThemes.getBackgroundColor(), 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066
                    )
                }
            }
            1 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.T()
                } else {
                    // This variant does not draw a label. It hands the whole section to
                    // SecuritySection with the same composer.
                    SecuritySection(0, composer)
                }
            }
            2 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.T()
                } else {
                    // The flag argument rises from 6 to 390 (6 + 384) where the third argument is
                    // a field read such as lightAccent or t_2.c. It stays at 6 where the third
                    // argument comes from a getter call, as in variant 0.
                    x3_2.S0(
                        "Remove (unhide all)", null, ChatThemes.lightAccent, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066
                    )
                }
            }
            3 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.T()
                } else {
                    x3_2.S0(
                        "Create encrypted backup", null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
                    )
                }
            }
            4 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.T()
                } else {
                    // The flag 3072 goes with passing v7_2.b(...) as the fourth argument. Variant
                    // 26 combines both additions: 6 + 384 + 3072 = 3462.
                    x3_2.S0(
                        "Signal protocol (post-quantum PQXDH + Double Ratchet). Keys are created on this phone and never leave it. Verify a contact's safety number in their chat info.",
                        null, ChatThemes.getInputColor(), v7_2.b(13), null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058
                    )
                }
            }
            5 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.T()
                } else {
                    x3_2.S0(
                        "Create", null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
                    )
                }
            }
            6 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.T()
                } else {
                    x3_2.S0(
                        "Share", null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
                    )
                }
            }
            // Variants 7 and 13 are identical, so either number draws the same "Save".
            7 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.T()
                } else {
                    x3_2.S0(
                        "Save", null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
                    )
                }
            }
            // Variants 8, 10 and 23 draw the same plain "Cancel". Variants 18, 20 and 25 draw
            // "Cancel" in getInputColor(). The label alone does not tell you which variant was
            // used, so keep each number stable for the callers that pick it.
            8 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.T()
                } else {
                    x3_2.S0(
                        "Cancel", null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
                    )
                }
            }
            9 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.T()
                } else {
                    x3_2.S0(
                        "Remove", null, ChatThemes.lightAccent, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066
                    )
                }
            }
            10 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.T()
                } else {
                    x3_2.S0(
                        "Cancel", null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
                    )
                }
            }
            11 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.T()
                } else {
                    x3_2.S0(
                        "Rename", null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
                    )
                }
            }
            12 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.T()
                } else {
                    x3_2.S0(
                        "Delete pack", null, ChatThemes.lightAccent, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066
                    )
                }
            }
            13 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.T()
                } else {
                    x3_2.S0(
                        "Save", null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
                    )
                }
            }
            14 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.T()
                } else {
                    x3_2.S0(
                        "Download now", null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
                    )
                }
            }
            15 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.T()
                } else {
                    x3_2.S0(
                        "OK", null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
                    )
                }
            }
            16 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.T()
                } else {
                    x3_2.S0(
                        "On Wi-Fi", null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
                    )
                }
            }
            17 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.T()
                } else {
                    x3_2.S0(
                        "Skip", null, ChatThemes.getInputColor(), 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066
                    )
                }
            }
            18 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.T()
                } else {
                    x3_2.S0(
                        "Cancel", null, ChatThemes.getInputColor(), 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066
                    )
                }
            }
            19 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.T()
                } else {
                    x3_2.S0(
                        "Later", null, ChatThemes.getInputColor(), 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066
                    )
                }
            }
            20 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.T()
                } else {
                    x3_2.S0(
                        "Cancel", null, ChatThemes.getInputColor(), 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066
                    )
                }
            }
            21 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.T()
                } else {
                    x3_2.S0(
                        "Later", null, ChatThemes.getInputColor(), 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066
                    )
                }
            }
            22 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.T()
                } else {
                    x3_2.S0(
                        "On Wi-Fi", null, ChatThemes.getInputColor(), 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066
                    )
                }
            }
            23 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.T()
                } else {
                    x3_2.S0(
                        "Cancel", null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
                    )
                }
            }
            24 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.T()
                } else {
                    x3_2.S0(
                        "Send", null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
                    )
                }
            }
            25 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.T()
                } else {
                    x3_2.S0(
                        "Cancel", null, ChatThemes.getInputColor(), 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066
                    )
                }
            }
            26 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.T()
                } else {
                    x3_2.S0(
                        "Answer without video", null, t_2.c, v7_2.b(14), null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131058
                    )
                }
            }
            27 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.T()
                } else {
                    // This call passes k_2.Z as the sixth argument, which adds 196608 (0x30000) to
                    // the flags: 6 + 384 + 196608 = 196998. The last argument also clears bit 32
                    // for that slot.
                    x3_2.S0(
                        "Stop", null, t_2.c, 0L, null, k_2.Z, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 196998, 0, 131034
                    )
                }
            }
            28 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.T()
                } else {
                    // This branch is identical to variant 27. Callers may use either number and
                    // get the same result.
                    x3_2.S0(
                        "Stop", null, t_2.c, 0L, null, k_2.Z, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 196998, 0, 131034
                    )
                }
            }
            else -> {
                // Any variant outside 0..28, including negative values, lands here. This "OK" is
                // drawn at v7_2.b(18), unlike variant 15, which uses the default size.
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.T()
                } else {
                    x3_2.S0(
                        "OK", null, 0L, v7_2.b(18), null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062
                    )
                }
            }
        }
        // Every branch returns Unit, whether it drew content or skipped it.
        return Unit
    }
}
