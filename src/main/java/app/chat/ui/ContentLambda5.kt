package app.chat.ui

import C.w0_2
import H0.q_2
import T0.n_2
import a1.W_2
import a1.t_2
import androidx.compose.foundation.layout.d_2
import app.chat.icons.ActionIcons
import app.chat.icons.AnotherOneIcons
import app.chat.icons.CancelIcon
import app.chat.icons.CopyIcon
import app.chat.icons.DeleteSweepIcons
import app.chat.icons.EditIcon
import app.chat.icons.EmptyActionIcons
import app.chat.icons.KeyboardArrowUpIcons
import app.chat.model.Message
import app.icons.ReplyIcons
import app.widgets.ChatButton
import g1.G_2
import g1.e_2
import g1.f_2

/**
 * One Function2 stands in for many lambda bodies, and index, fixed at construction, picks the body
 * on every call. Indexes 0 to 28 each have their own branch. Any other value, negative ones
 * included, falls to the last branch and draws "Scheduled messages".
 */
class ContentLambda5(@JvmField val index: Int) : Function2<Any?, Any?, Any> {
    override operator fun invoke(p0: Any?, p1: Any?): Any {
        val modifier = n_2.b
        when (index) {
            0 -> {
                // p0 must be an Int and p1 a Message. A null or a value of another type makes the
                // cast throw. The result depends only on the message id, so two calls with the
                // same message give the same value whatever Int comes with it.
                val i = p0 as Int
                val message = p1 as Message
                return message.id
            }
            1 -> {
                // For index 1 and every later branch, p0 must be a q_2 and p1 an Int. Any other
                // argument makes the cast throw before anything is drawn.
                val composer = p0 as q_2
                val changed = p1 as Int
                // Only the low two bits of changed are tested. For example, changed = 6 gives 6
                // and 3 = 2, so this path can be taken, while changed = 1 or 3 always draws.
                // composer.E() is called only when the bits equal 2, because && stops early. When
                // both hold, composer.T() is called and nothing is emitted. Every branch below
                // repeats this check unchanged.
                if ((changed and 3) == 2 && composer.E()) {
                    composer.T()
                } else {
                    // Indexes 1 and 2 are the only ChatButton calls that pass d_2.l(modifier, 18)
                    // together with the accent colour. All other ChatButton calls pass null and
                    // either 0L or the accent colour in those places.
                    ChatButton(AnotherOneIcons.icon(), "Another one",
                        d_2.l(modifier, 18), Clock.accentColor(), composer, 432, 0)
                }
                return Unit
            }
            2 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.E()) {
                    composer.T()
                } else {
                    ChatButton(CopyIcon.icon(), "Copy",
                        d_2.l(modifier, 18), Clock.accentColor(), composer, 432, 0)
                }
                return Unit
            }
            3 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.E()) {
                    composer.T()
                } else {
                    TextLine("Log in on another phone?", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            4 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.E()) {
                    composer.T()
                } else {
                    TextLine("Account recovery requested", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            5 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.E()) {
                    composer.T()
                } else {
                    TextLine("Your recovery key", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            6 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.E()) {
                    composer.T()
                } else {
                    TextLine("Username", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            7 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.E()) {
                    composer.T()
                } else {
                    TextLine("@", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            8 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.E()) {
                    composer.T()
                }
                return Unit
            }
            9 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.E()) {
                    composer.T()
                } else {
                    TextLine("https://chat.example/c/…", null, Clock.accentColor(), 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066)
                }
                return Unit
            }
            10 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.E()) {
                    composer.T()
                } else {
                    TextLine("Remove from call history?", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            11 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.E()) {
                    composer.T()
                } else {
                    TextLine("It is also removed from the chat. The other person keeps their copy.", null, 0L, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            12 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.E()) {
                    composer.T()
                } else {
                    TextLine("New poll", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            13 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.E()) {
                    composer.T()
                } else {
                    TextLine("Question", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            14 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.E()) {
                    composer.T()
                } else {
                    // Indexes 14 and 15 draw the same ActionIcons icon with the same trailing 48,
                    // 12. Only the label separates Remove from Cancel.
                    ChatButton(ActionIcons.icon(), "Remove", null, 0L, composer, 48, 12)
                }
                return Unit
            }
            15 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.E()) {
                    composer.T()
                } else {
                    ChatButton(ActionIcons.icon(), "Cancel", null, 0L, composer, 48, 12)
                }
                return Unit
            }
            16 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.E()) {
                    composer.T()
                } else {
                    TextLine("Select messages", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            17 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.E()) {
                    composer.T()
                } else {
                    ChatButton(ReplyIcons.icon(), "Reply", null, 0L, composer, 48, 12)
                }
                return Unit
            }
            18 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.E()) {
                    composer.T()
                } else {
                    // The label argument is null here, as it is at indexes 20 and 22. The icon is
                    // the only argument that differs between those three calls.
                    ChatButton(EmptyActionIcons.icon(), null, null, 0L, composer, 48, 12)
                }
                return Unit
            }
            19 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.E()) {
                    composer.T()
                } else {
                    TextLine("Clear chat", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            20 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.E()) {
                    composer.T()
                } else {
                    // The icon is built once and then kept in its holder's cache field
                    var cachedIcon: f_2? = DeleteSweepIcons.cached
                    // The path below is built only by a draw that finds the cache empty. Later
                    // draws reuse the stored f_2, and nothing in this branch clears it, so an edit
                    // to the path is not seen while DeleteSweepIcons.cached still holds an earlier
                    // result.
                    if (cachedIcon == null) {
                        val builder = e_2(
                            "Rounded.DeleteSweep",
                            24.0f,
                            24.0f,
                            24.0f,
                            24.0f,
                            0L,
                            0,
                            false,
                            96
                        )
                        val tintHolder = G_2.a
                        val clipPathData = t_2.b
                        val colorFilter = W_2(clipPathData)
                        // The first three subpaths repeat one call sequence. They differ only in
                        // the start point, (16, 16), (16, 8) and (16, 12), and in the paired s
                        // values 2/-2, 5/-5 and 4/-4. Keep each pair matched when changing one of
                        // them.
                        val pathBuilder = w0_2(3)
                        pathBuilder.v(16.0f, 16.0f)
                        pathBuilder.s(2.0f)
                        pathBuilder.n(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                        pathBuilder.x(-0.45f, 1.0f, -1.0f, 1.0f)
                        pathBuilder.s(-2.0f)
                        pathBuilder.n(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                        pathBuilder.x(0.45f, -1.0f, 1.0f, -1.0f)
                        pathBuilder.k()
                        pathBuilder.v(16.0f, 8.0f)
                        pathBuilder.s(5.0f)
                        pathBuilder.n(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                        pathBuilder.x(-0.45f, 1.0f, -1.0f, 1.0f)
                        pathBuilder.s(-5.0f)
                        pathBuilder.n(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                        pathBuilder.x(0.45f, -1.0f, 1.0f, -1.0f)
                        pathBuilder.k()
                        pathBuilder.v(16.0f, 12.0f)
                        pathBuilder.s(4.0f)
                        pathBuilder.n(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                        pathBuilder.x(-0.45f, 1.0f, -1.0f, 1.0f)
                        pathBuilder.s(-4.0f)
                        pathBuilder.n(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                        pathBuilder.x(0.45f, -1.0f, 1.0f, -1.0f)
                        pathBuilder.k()
                        pathBuilder.v(3.0f, 18.0f)
                        pathBuilder.n(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        pathBuilder.s(6.0f)
                        pathBuilder.n(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        pathBuilder.t(13.0f, 8.0f)
                        pathBuilder.t(3.0f, 8.0f)
                        pathBuilder.B(10.0f)
                        pathBuilder.k()
                        pathBuilder.v(13.0f, 5.0f)
                        pathBuilder.s(-2.0f)
                        pathBuilder.u(-0.71f, -0.71f)
                        pathBuilder.n(-0.18f, -0.18f, -0.44f, -0.29f, -0.7f, -0.29f)
                        pathBuilder.t(6.41f, 4.0f)
                        pathBuilder.n(-0.26f, 0.0f, -0.52f, 0.11f, -0.7f, 0.29f)
                        pathBuilder.t(5.0f, 5.0f)
                        pathBuilder.t(3.0f, 5.0f)
                        pathBuilder.n(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                        pathBuilder.x(0.45f, 1.0f, 1.0f, 1.0f)
                        pathBuilder.s(10.0f)
                        pathBuilder.n(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                        pathBuilder.x(-0.45f, -1.0f, -1.0f, -1.0f)
                        pathBuilder.k()
                        // The path is added to builder before builder.b() is called, so the value
                        // cached on the next lines already contains it.
                        e_2.a(builder, pathBuilder.b, 0, colorFilter)
                        cachedIcon = builder.b()
                        DeleteSweepIcons.cached = cachedIcon
                    }
                    ChatButton(cachedIcon, null, null, 0L, composer, 48, 12)
                }
                return Unit
            }
            21 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.E()) {
                    composer.T()
                } else {
                    // Unlike the other TextLine calls, this one reads Clock.errorColor as a
                    // property rather than calling a function. It also passes 390 and 131066 where
                    // the plain labels pass 6 and 131070. Index 9, which also passes a colour in
                    // the third argument, uses 131066 as well.
                    TextLine("Delete chat", null, Clock.errorColor, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 390, 0, 131066)
                }
                return Unit
            }
            22 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.E()) {
                    composer.T()
                } else {
                    ChatButton(CancelIcon.icon(), null, null, 0L, composer, 48, 12)
                }
                return Unit
            }
            23 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.E()) {
                    composer.T()
                } else {
                    // Indexes 23 and 24 share the ActionIcons icon and the accent colour. They
                    // differ from 14 and 15 in the last argument, 4 rather than 12, and only the
                    // label separates Unpin from Cancel.
                    ChatButton(ActionIcons.icon(), "Unpin", null, Clock.accentColor(), composer, 48, 4)
                }
                return Unit
            }
            24 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.E()) {
                    composer.T()
                } else {
                    ChatButton(ActionIcons.icon(), "Cancel", null, Clock.accentColor(), composer, 48, 4)
                }
                return Unit
            }
            25 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.E()) {
                    composer.T()
                } else {
                    // The icon is built once and then kept in its holder's cache field
                    var cachedIcon: f_2? = KeyboardArrowUpIcons.cached
                    // The same caching rule as index 20 applies here: while
                    // KeyboardArrowUpIcons.cached holds a result, the calls below do not run.
                    if (cachedIcon == null) {
                        val builder = e_2(
                            "Rounded.KeyboardArrowUp",
                            24.0f,
                            24.0f,
                            24.0f,
                            24.0f,
                            0L,
                            0,
                            false,
                            96
                        )
                        val tintHolder = G_2.a
                        val clipPathData = t_2.b
                        val colorFilter = W_2(clipPathData)
                        val pathBuilder = w0_2(3)
                        pathBuilder.v(8.12f, 14.71f)
                        pathBuilder.t(12.0f, 10.83f)
                        pathBuilder.u(3.88f, 3.88f)
                        pathBuilder.n(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
                        pathBuilder.n(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
                        pathBuilder.t(12.7f, 8.71f)
                        pathBuilder.n(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
                        pathBuilder.t(6.7f, 13.3f)
                        pathBuilder.n(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f)
                        pathBuilder.n(0.39f, 0.38f, 1.03f, 0.39f, 1.42f, 0.0f)
                        pathBuilder.k()
                        e_2.a(builder, pathBuilder.b, 0, colorFilter)
                        cachedIcon = builder.b()
                        KeyboardArrowUpIcons.cached = cachedIcon
                    }
                    ChatButton(cachedIcon, "Older", null, 0L, composer, 48, 12)
                }
                return Unit
            }
            26 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.E()) {
                    composer.T()
                } else {
                    ChatButton(EditIcon.icon(), "Edit", null, 0L, composer, 48, 12)
                }
                return Unit
            }
            27 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.E()) {
                    composer.T()
                } else {
                    TextLine("Visible for…", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            28 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.E()) {
                    composer.T()
                } else {
                    // The range appears only in the label text; nothing in this branch checks a
                    // value against 1–300.
                    TextLine("Seconds (1–300)", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            else -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.E()) {
                    composer.T()
                } else {
                    TextLine("Scheduled messages", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 6, 0, 131070)
                }
                return Unit
            }
        }
    }
}
