package app.chat.ui

/**
 * Each instance draws exactly one slot, chosen by caseIndex at construction. Because caseIndex is
 * a val, one instance always draws the same slot.
 */
class ChatScreenSlots(@JvmField val caseIndex: Int) : (Any?, Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // p2 must be an H0.q_2 and p3 an Int, or these casts throw ClassCastException. p1 is read
        // only when caseIndex is 1.
        val composer = p2 as H0.q_2
        val changed = p3 as Int
        // Each branch skips its content when the composer reports nothing changed.
        when (caseIndex) {
            // Bit 0 must be clear and bit 4 set for the skip check to run. For example, changed =
            // 16 gives 16 and 0x11 = 16, so skipping is possible. changed = 17 gives 17, which
            // always redraws.
            0 -> if ((changed and 0x11) == 16 && composer.E()) {
                composer.T()
            } else {
                ShowTextLine("+ Add option", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
            1 -> {
                // This cast throws ClassCastException if p1 is null or not a Boolean.
                val videoMode = p1 as Boolean
                // When bits 1 and 2 are both clear, they are filled in from composer.i(videoMode).
                // For changed = 16, a false result gives dirty = 18, and 18 and 0x13 = 18, so
                // skipping is possible. A true result gives 20, which masks to 16, so the icon is
                // redrawn.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.i(videoMode)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.E()) {
                    composer.T()
                } else if (videoMode) {
                    // Each branch opens with its own Z key and ends with r(false). Keep the two
                    // calls paired within a branch when editing either one.
                    composer.Z(-2071490526)
                    val icon = a5.C5_2.a()
                    val tint = ChatThemes.primaryColor
                    // The description names both gestures. Hold starts the current mode, and the
                    // other branch swaps the wording.
                    E0.A0.a(icon, "Hold to record a round video, tap for voice", androidx.compose.foundation.layout.d_2.l(T0.n_2.b, 24), tint, composer, 432, 0)
                    composer.r(false)
                } else {
                    composer.Z(-2071336673)
                    val icon = a5.F4_2.a()
                    val tint = ChatThemes.primaryColor
                    E0.A0.a(icon, "Hold to record a voice message, tap for round video", androidx.compose.foundation.layout.d_2.l(T0.n_2.b, 24), tint, composer, 432, 0)
                    composer.r(false)
                }
            }
            2 -> if ((changed and 0x11) == 16 && composer.E()) {
                composer.T()
            } else {
                ShowTextLine("Send", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
            3 -> if ((changed and 0x11) == 16 && composer.E()) {
                composer.T()
            } else {
                ShowTextLine("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
            4 -> if ((changed and 0x11) == 16 && composer.E()) {
                composer.T()
            } else {
                ShowTextLine("Close", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
            5 -> if ((changed and 0x11) == 16 && composer.E()) {
                composer.T()
            } else {
                ShowTextLine("Forward", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
            6 -> if ((changed and 0x11) == 16 && composer.E()) {
                composer.T()
            } else {
                // Several indices show the same label. Callers pick a slot by index, so removing
                // or reordering a case shifts every later slot.
                ShowTextLine("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
            7 -> if ((changed and 0x11) == 16 && composer.E()) {
                composer.T()
            } else {
                ShowTextLine("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
            8 -> if ((changed and 0x11) == 16 && composer.E()) {
                composer.T()
            } else {
                // Rows that pass a color as the third argument also pass 390 and 131066 instead of
                // 6 and 131070. Change the three values together when adding or dropping a color.
                ShowTextLine("Remove", null, ChatThemes.lightAccent, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066)
            }
            9 -> if ((changed and 0x11) == 16 && composer.E()) {
                composer.T()
            } else {
                ShowTextLine("Delete", null, ChatThemes.lightAccent, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066)
            }
            10 -> if ((changed and 0x11) == 16 && composer.E()) {
                composer.T()
            } else {
                ShowTextLine("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
            11 -> if ((changed and 0x11) == 16 && composer.E()) {
                composer.T()
            } else {
                // The icon is built once and cached for later calls.
                val icon = a5.d0_2.a ?: run {
                    // Path coordinates stay within a 24 by 24 grid, matching the sizes passed to
                    // the builder. For example, the outline runs from x 2 to 22 and y 2 to 22.
                    val builder = g1.e_2("Rounded.ChatBubble", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fillType = g1.G_2.a
                    val fill = a1.W_2(a1.t_2.b)
                    val path = C.w0_2(3)
                    path.v(20.0f, 2.0f)
                    path.r(4.0f)
                    path.n(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                    path.B(18.0f)
                    path.u(4.0f, -4.0f)
                    path.s(14.0f)
                    path.n(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    path.A(4.0f)
                    path.n(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                    path.k()
                    g1.e_2.a(builder, path.b, 0, fill)
                    builder.b().also { a5.d0_2.a = it }
                }
                // The label "Chats" is passed only as the icon's description. No visible text is
                // drawn here.
                E0.A0.a(icon, "Chats", null, 0L, composer, 48, 12)
            }
            12 -> if ((changed and 0x11) == 16 && composer.E()) {
                composer.T()
            } else {
                // The icon is built once and cached for later calls.
                val icon = a5.k4_2.a ?: run {
                    // This builder takes the same 24-unit sizes as the chat bubble icon. Its four
                    // closed subpaths are added as one path under a single fill.
                    val builder = g1.e_2("Rounded.EditNote", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fillType = g1.G_2.a
                    val fill = a1.W_2(a1.t_2.b)
                    val path = A.t_2.a(14.0f, 11.0f)
                    path.n(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
                    path.r(4.0f)
                    path.n(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                    path.x(0.45f, -1.0f, 1.0f, -1.0f)
                    path.s(9.0f)
                    path.m(13.55f, 10.0f, 14.0f, 10.45f, 14.0f, 11.0f)
                    path.k()
                    path.v(3.0f, 7.0f)
                    path.n(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                    path.s(9.0f)
                    path.n(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                    path.x(-0.45f, -1.0f, -1.0f, -1.0f)
                    path.r(4.0f)
                    path.m(3.45f, 6.0f, 3.0f, 6.45f, 3.0f, 7.0f)
                    path.k()
                    path.v(10.0f, 15.0f)
                    path.n(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                    path.r(4.0f)
                    path.n(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                    path.x(0.45f, 1.0f, 1.0f, 1.0f)
                    path.s(5.0f)
                    path.m(9.55f, 16.0f, 10.0f, 15.55f, 10.0f, 15.0f)
                    path.k()
                    path.v(18.01f, 12.87f)
                    path.u(0.71f, -0.71f)
                    path.n(0.39f, -0.39f, 1.02f, -0.39f, 1.41f, 0.0f)
                    path.u(0.71f, 0.71f)
                    path.n(0.39f, 0.39f, 0.39f, 1.02f, 0.0f, 1.41f)
                    path.u(-0.71f, 0.71f)
                    path.t(18.01f, 12.87f)
                    path.k()
                    path.v(17.3f, 13.58f)
                    path.u(-5.16f, 5.16f)
                    path.m(12.05f, 18.83f, 12.0f, 18.95f, 12.0f, 19.09f)
                    path.B(1.41f)
                    path.n(0.0f, 0.28f, 0.22f, 0.5f, 0.5f, 0.5f)
                    path.s(1.41f)
                    path.n(0.13f, 0.0f, 0.26f, -0.05f, 0.35f, -0.15f)
                    path.u(5.16f, -5.16f)
                    path.t(17.3f, 13.58f)
                    path.k()
                    g1.e_2.a(builder, path.b, 0, fill)
                    builder.b().also { a5.k4_2.a = it }
                }
                E0.A0.a(icon, "Notes", null, 0L, composer, 48, 12)
            }
            13 -> if ((changed and 0x11) == 16 && composer.E()) {
                composer.T()
            } else {
                SubtitleText("Chats", composer, 6)
            }
            14 -> if ((changed and 0x11) == 16 && composer.E()) {
                composer.T()
            } else {
                SubtitleText("Messages", composer, 6)
            }
            15 -> if ((changed and 0x11) == 16 && composer.E()) {
                composer.T()
            } else {
                ShowTextLine("Delete", null, ChatThemes.lightAccent, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066)
            }
            16 -> if ((changed and 0x11) == 16 && composer.E()) {
                composer.T()
            } else {
                ShowTextLine("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
            17 -> if ((changed and 0x11) == 16 && composer.E()) {
                composer.T()
            } else {
                ShowTextLine("Save", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
            18 -> if ((changed and 0x11) == 16 && composer.E()) {
                composer.T()
            } else {
                ShowTextLine("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
            19 -> if ((changed and 0x11) == 16 && composer.E()) {
                composer.T()
            } else {
                ShowTextLine("Delete folder (chats stay in All)", null, ChatThemes.lightAccent, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066)
            }
            20 -> if ((changed and 0x11) == 16 && composer.E()) {
                composer.T()
            } else {
                ShowTextLine("Save", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
            21 -> if ((changed and 0x11) == 16 && composer.E()) {
                composer.T()
            } else {
                ShowTextLine("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
            22 -> if ((changed and 0x11) == 16 && composer.E()) {
                composer.T()
            } else {
                // Passing G1.k_2.Y as the sixth argument goes with 196614, and with the smaller
                // 131034 mask.
                ShowTextLine("Copy", null, ChatThemes.secondaryColor, 0L, null, G1.k_2.Y, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196614, 0, 131034)
            }
            23 -> if ((changed and 0x11) == 16 && composer.E()) {
                composer.T()
            } else {
                ShowTextLine("New chat", null, 0L, 0L, null, G1.k_2.Z, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196614, 0, 131038)
            }
            24 -> if ((changed and 0x11) == 16 && composer.E()) {
                composer.T()
            } else {
                // Unlike the other colored rows, this one takes a1.t_2.c instead of a ChatThemes
                // value. It pairs with 196998.
                ShowTextLine("Share my link", null, a1.t_2.c, 0L, null, G1.k_2.Y, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196998, 0, 131034)
            }
            25 -> if ((changed and 0x11) == 16 && composer.E()) {
                composer.T()
            } else {
                ShowTextLine("Open in maps app", null, ChatThemes.inputColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066)
            }
            26 -> if ((changed and 0x11) == 16 && composer.E()) {
                composer.T()
            } else {
                // A size given in the fourth argument goes with 3078 and 131062. Keep these values
                // in step if the size is removed.
                ShowTextLine("🔓  Read secret message", null, 0L, a5.v7_2.b(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062)
            }
            27 -> if ((changed and 0x11) == 16 && composer.E()) {
                composer.T()
            } else {
                ShowTextLine("Open with another app", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
            28 -> if ((changed and 0x11) == 16 && composer.E()) {
                composer.T()
            } else {
                val textColor = ChatThemes.inputColor
                val size = a5.v7_2.b(13)
                // Modifier, color and size are all supplied here, which is why 3126 and 131056 are
                // passed together.
                ShowTextLine("You haven't written a note. Tap ✎ to write one — choose who sees it.", androidx.compose.foundation.layout.a_2.k(T0.n_2.b, 18, 8), textColor, size, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3126, 0, 131056)
            }
            else -> if ((changed and 0x11) == 16 && composer.E()) {
                composer.T()
            } else {
                // This is reached for every caseIndex outside 0..28, negatives included. An
                // unknown index therefore shows this label instead of failing.
                ShowTextLine("Post publicly", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
        }
        // Every branch, drawn or skipped, ends here with Unit.
        return Unit
    }
}
