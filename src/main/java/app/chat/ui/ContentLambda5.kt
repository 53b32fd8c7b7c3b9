/*
 * Supplies numbered Compose content blocks for the chat screens, chosen by the index fixed at
 * construction: indexes 0 to 28 each have a branch, and every other value falls back to one more.
 * invoke takes two untyped arguments. Index 0 reads them as a position and a Message and returns
 * the message id. Every other index reads them as a Composer and a changed-bits Int, then either
 * skips the group or emits one Icon or ShowTextLine through ComposeCalls. Indexes 20 and 25 build
 * their icons from path commands on the first draw and store them in companion fields shared by
 * all instances, so later draws reuse them.
 */
package app.chat.ui

import androidx.compose.ui.graphics.vector.PathBuilder as w0_2
import androidx.compose.runtime.Composer as q_2
import androidx.compose.ui.Modifier as n_2
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Reply
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.Schedule
import app.chat.model.Message
import app.compose.ComposeCalls
import androidx.compose.ui.graphics.vector.ImageVector as f_2

/**
 * index is the only instance state, so one instance always produces the same kind of content.
 * Because the arguments are Any?, the caller gets no type check. The casts inside each branch
 * throw ClassCastException when the arguments don't fit that branch, for example a Composer passed
 * to an instance with index 0.
 */
class ContentLambda5(@JvmField val index: Int) : Function2<Any?, Any?, Any> {
    // The two icons that indexes 20 and 25 build, once each.
    private companion object {
        /**
         * Starts null and is set by the first index-20 draw that finds it null. Because it lives
         * in the companion, one value serves every instance of the class.
         */
        var deleteSweepIcon: f_2? = null
        /**
         * Filled the same way by index 25: null until its first draw, then kept for every later
         * instance and draw.
         */
        var olderIcon: f_2? = null
    }

    /**
     * Returns message.id for index 0 and Unit for every other index, so a caller that uses the
     * result must know which index it built. Each branch does its own casts because index 0
     * expects an Int and a Message while the rest expect a Composer and an Int.
     */
    override operator fun invoke(p0: Any?, p1: Any?): Any {
        // n_2 is the Modifier companion, the empty modifier. Only indexes 1 and 2 use it, passing
        // it with 18f to app.compose.size.
        val modifier = n_2
        // Any index outside 0 to 28, including negatives and values of 29 or more, goes to else
        // and shows the "Scheduled messages" line rather than failing.
        when (index) {
            0 -> {
                // The Int cast still runs first, so a non-Int p0 throws ClassCastException before
                // the Message cast is reached.
                val i = p0 as Int
                val message = p1 as Message
                // The id is returned as Any, so callers receive whatever type Message.id has, and
                // the position plays no part in the value.
                return message.id
            }
            1 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                // Only the low two bits of changed are tested. For example, changed = 6 gives 6
                // and 3 = 2, so this path can be taken, while changed = 1 or 3 always draws.
                // composer.skipping is called only when the bits equal 2, because && stops early. When
                // both hold, composer.skipToGroupEnd() is called and nothing is emitted. Every branch below
                // repeats this check unchanged.
                if ((changed and 3) == 2 && composer.skipping) {
                    // skipToGroupEnd lets the composer keep what this group emitted on the
                    // previous pass. That works here because the only emit call sits in the else
                    // branch, so nothing is emitted after the skip.
                    composer.skipToGroupEnd()
                } else {
                    // Indexes 1 and 2 are the only ChatButton calls that pass app.compose.size(modifier, 18f)
                    // together with the accent colour. All other ChatButton calls pass null and
                    // either 0L or the accent colour in those places.
                    ComposeCalls.Icon(Icons.Rounded.Refresh, "Another one",
                        app.compose.size(modifier, 18f), Clock.accent.value.toLong(), composer, 432, 0)
                }
                // Unit only satisfies the Any return type and carries nothing for the caller.
                return Unit
            }
            2 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Same shape as index 1 with a different image and the description "Copy". The
                    // tint is read from Clock.accent on every draw, so a new accent value shows up
                    // on the next recomposition that reaches this call.
                    ComposeCalls.Icon(Icons.Rounded.ContentCopy, "Copy",
                        app.compose.size(modifier, 18f), Clock.accent.value.toLong(), composer, 432, 0)
                }
                return Unit
            }
            3 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Indexes 3 to 7, 10 to 13, 16, 19, 27, 28 and else share this plain label
                    // form. Only the text differs; every styling argument is null or zero and the
                    // trailing values are 6, 0 and 131070.
                    ComposeCalls.ShowTextLine("Log in on another phone?", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            4 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine("Account recovery requested", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            5 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine("Your recovery key", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            6 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine("Username", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            7 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine("@", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            8 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            9 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Differs from the plain labels only in the third argument, which is the
                    // accent colour read at draw time, and in the last value, 131066 instead of
                    // 131070. The shown text is a fixed string ending in an ellipsis.
                    ComposeCalls.ShowTextLine("https://chat.example/c/…", null, Clock.accent.value.toLong(), 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066)
                }
                return Unit
            }
            10 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine("Remove from call history?", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            11 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine("It is also removed from the chat. The other person keeps their copy.", null, 0L, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            12 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine("New poll", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            13 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine("Question", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            14 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Icons with no modifier and no tint pass null, 0L and then 48, 12. Indexes
                    // 14, 15, 17, 18, 20, 22, 25 and 26 all use this form and differ only in the
                    // image and the description.
                    ComposeCalls.Icon(Icons.Rounded.Close, "Remove", null, 0L, composer, 48, 12)
                }
                return Unit
            }
            15 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Same image and call as index 14; only the description string differs.
                    ComposeCalls.Icon(Icons.Rounded.Close, "Cancel", null, 0L, composer, 48, 12)
                }
                return Unit
            }
            16 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine("Select messages", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            17 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.Icon(Icons.AutoMirrored.Rounded.Reply, "Reply", null, 0L, composer, 48, 12)
                }
                return Unit
            }
            18 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // A null description leaves this icon with no text of its own, as with indexes
                    // 20 and 22.
                    ComposeCalls.Icon(Icons.Rounded.Schedule, null, null, 0L, composer, 48, 12)
                }
                return Unit
            }
            19 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine("Clear chat", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            20 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The icon is built once and then kept in its holder's cache field
                    var cachedIcon: f_2? = deleteSweepIcon
                    // The path below is built only by a draw that finds the cache empty. Later
                    // draws reuse the stored f_2, and nothing in this branch clears it, so an edit
                    // to the path is not seen while deleteSweepIcon still holds an earlier
                    // result.
                    if (cachedIcon == null) {
                        // The builder that vectorBuilder returns collects paths under the name
                        // "Rounded.DeleteSweep" until build() is called below.
                        val builder = app.compose.vectorBuilder("Rounded.DeleteSweep", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val tintHolder = androidx.compose.ui.graphics.vector.DefaultFillType
                        // argbColor's result is wrapped by solidColor, and that value, named
                        // colorFilter here, is what addPath uses as the fill.
                        val clipPathData = app.compose.argbColor(0xFF000000L)
                        val colorFilter = app.compose.solidColor(clipPathData)
                        // A fresh PathBuilder is created for each build. Its nodes list is read
                        // once by addPath, after every command has been appended.
                        val pathBuilder = w0_2()
                        // Five subpaths follow. Each starts with moveTo and ends with close, and
                        // the next moveTo begins the following one.
                        pathBuilder.moveTo(16.0f, 16.0f)
                        pathBuilder.horizontalLineToRelative(2.0f)
                        // Relative commands add to the current point. After the 2f line the point
                        // is (18,16), this curve ends at (19,17), and the reflective curve ends at
                        // (18,18). The rest of the subpath returns through (16,18) and (15,17) to
                        // (16,16).
                        pathBuilder.curveToRelative(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                        pathBuilder.reflectiveCurveToRelative(-0.45f, 1.0f, -1.0f, 1.0f)
                        pathBuilder.horizontalLineToRelative(-2.0f)
                        pathBuilder.curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                        pathBuilder.reflectiveCurveToRelative(0.45f, -1.0f, 1.0f, -1.0f)
                        pathBuilder.close()
                        pathBuilder.moveTo(16.0f, 8.0f)
                        pathBuilder.horizontalLineToRelative(5.0f)
                        pathBuilder.curveToRelative(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                        pathBuilder.reflectiveCurveToRelative(-0.45f, 1.0f, -1.0f, 1.0f)
                        pathBuilder.horizontalLineToRelative(-5.0f)
                        pathBuilder.curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                        pathBuilder.reflectiveCurveToRelative(0.45f, -1.0f, 1.0f, -1.0f)
                        pathBuilder.close()
                        pathBuilder.moveTo(16.0f, 12.0f)
                        pathBuilder.horizontalLineToRelative(4.0f)
                        pathBuilder.curveToRelative(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                        pathBuilder.reflectiveCurveToRelative(-0.45f, 1.0f, -1.0f, 1.0f)
                        pathBuilder.horizontalLineToRelative(-4.0f)
                        pathBuilder.curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                        pathBuilder.reflectiveCurveToRelative(0.45f, -1.0f, 1.0f, -1.0f)
                        pathBuilder.close()
                        pathBuilder.moveTo(3.0f, 18.0f)
                        pathBuilder.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        pathBuilder.horizontalLineToRelative(6.0f)
                        pathBuilder.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        // lineTo is absolute. From (13,18), reached through the relative steps
                        // after moveTo(3,18), it goes straight to (13,8), whatever the earlier
                        // steps were.
                        pathBuilder.lineTo(13.0f, 8.0f)
                        pathBuilder.lineTo(3.0f, 8.0f)
                        pathBuilder.verticalLineToRelative(10.0f)
                        pathBuilder.close()
                        pathBuilder.moveTo(13.0f, 5.0f)
                        pathBuilder.horizontalLineToRelative(-2.0f)
                        pathBuilder.lineToRelative(-0.71f, -0.71f)
                        pathBuilder.curveToRelative(-0.18f, -0.18f, -0.44f, -0.29f, -0.7f, -0.29f)
                        pathBuilder.lineTo(6.41f, 4.0f)
                        pathBuilder.curveToRelative(-0.26f, 0.0f, -0.52f, 0.11f, -0.7f, 0.29f)
                        pathBuilder.lineTo(5.0f, 5.0f)
                        pathBuilder.lineTo(3.0f, 5.0f)
                        pathBuilder.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                        pathBuilder.reflectiveCurveToRelative(0.45f, 1.0f, 1.0f, 1.0f)
                        pathBuilder.horizontalLineToRelative(10.0f)
                        pathBuilder.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                        pathBuilder.reflectiveCurveToRelative(-0.45f, -1.0f, -1.0f, -1.0f)
                        pathBuilder.close()
                        // The path is added to builder before builder.build() is called, so the value
                        // cached on the next lines already contains it.
                        app.compose.addPath(builder, pathBuilder.nodes, 0, colorFilter)
                        // build() runs once per cache fill. Its result is used for this draw and
                        // also stored for later ones.
                        cachedIcon = builder.build()
                        // Stored in the companion field, so any other ContentLambda5 with index 20
                        // also skips the build.
                        deleteSweepIcon = cachedIcon
                    }
                    // cachedIcon is non-null at this point in both cases, either read from the
                    // cache or just built, so Kotlin accepts it without a null check.
                    ComposeCalls.Icon(cachedIcon, null, null, 0L, composer, 48, 12)
                }
                return Unit
            }
            21 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Unlike the other TextLine calls, this one reads ChatThemes.errorColor as a
                    // property rather than calling a function. It also passes 390 and 131066 where
                    // the plain labels pass 6 and 131070. Index 9, which also passes a colour in
                    // the third argument, uses 131066 as well.
                    ComposeCalls.ShowTextLine("Delete chat", null, ChatThemes.errorColor, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 390, 0, 131066)
                }
                return Unit
            }
            22 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Index 22 is the plain form of the Close icon, with no description and no
                    // tint; indexes 14, 15, 23 and 24 use the same image.
                    ComposeCalls.Icon(Icons.Rounded.Close, null, null, 0L, composer, 48, 12)
                }
                return Unit
            }
            23 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Indexes 23 and 24 are the only Icon calls that pass the accent colour as the
                    // tint with no modifier, and they end with 4 rather than 12.
                    ComposeCalls.Icon(Icons.Rounded.Close, "Unpin", null, Clock.accent.value.toLong(), composer, 48, 4)
                }
                return Unit
            }
            24 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.Icon(Icons.Rounded.Close, "Cancel", null, Clock.accent.value.toLong(), composer, 48, 4)
                }
                return Unit
            }
            25 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The icon is built once and then kept in its holder's cache field
                    var cachedIcon: f_2? = olderIcon
                    // The same caching rule as index 20 applies here: while
                    // olderIcon holds a result, the calls below do not run.
                    if (cachedIcon == null) {
                        // Same build steps as index 20, this time named "Rounded.KeyboardArrowUp"
                        // and with a single closed subpath.
                        val builder = app.compose.vectorBuilder("Rounded.KeyboardArrowUp", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val tintHolder = androidx.compose.ui.graphics.vector.DefaultFillType
                        val clipPathData = app.compose.argbColor(0xFF000000L)
                        val colorFilter = app.compose.solidColor(clipPathData)
                        val pathBuilder = w0_2()
                        // The outline starts at (8.12,14.71). lineTo(12,10.83) and then
                        // lineToRelative(3.88,3.88) reach (15.88,14.71), the same height as the
                        // start.
                        pathBuilder.moveTo(8.12f, 14.71f)
                        pathBuilder.lineTo(12.0f, 10.83f)
                        pathBuilder.lineToRelative(3.88f, 3.88f)
                        pathBuilder.curveToRelative(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
                        pathBuilder.curveToRelative(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
                        pathBuilder.lineTo(12.7f, 8.71f)
                        pathBuilder.curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
                        pathBuilder.lineTo(6.7f, 13.3f)
                        pathBuilder.curveToRelative(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f)
                        pathBuilder.curveToRelative(0.39f, 0.38f, 1.03f, 0.39f, 1.42f, 0.0f)
                        pathBuilder.close()
                        app.compose.addPath(builder, pathBuilder.nodes, 0, colorFilter)
                        cachedIcon = builder.build()
                        olderIcon = cachedIcon
                    }
                    // Unlike the cached icon at index 20, this one is drawn with the description
                    // "Older".
                    ComposeCalls.Icon(cachedIcon, "Older", null, 0L, composer, 48, 12)
                }
                return Unit
            }
            26 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Edit image with the description "Edit", in the same no-modifier, no-tint
                    // form as index 26's neighbours.
                    ComposeCalls.Icon(Icons.Rounded.Edit, "Edit", null, 0L, composer, 48, 12)
                }
                return Unit
            }
            27 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine("Visible for…", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            28 -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The range in the text is only shown. Nothing in this branch checks a value
                    // against 1 to 300.
                    ComposeCalls.ShowTextLine("Seconds (1–300)", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            else -> {
                val composer = p0 as q_2
                val changed = p1 as Int
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Reached for every index the branches above don't match, so a wrong index
                    // draws this label instead of throwing.
                    ComposeCalls.ShowTextLine("Scheduled messages", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 6, 0, 131070)
                }
                return Unit
            }
        }
    }
}
