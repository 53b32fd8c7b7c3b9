/*
 * One function object serves many small callbacks, picked by kind: validators, key selectors for
 * lists, text lookups, a settings toggle, Compose content transitions and DrawScope background
 * painters. Callers pass one untyped argument and cast the result themselves. Each branch casts p1
 * to the type it expects and throws ClassCastException on anything else. Branches that return null
 * or Unit do nothing.
 */
package app.chat.ui

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import app.chat.model.Chat
import app.chat.model.Message
import app.chat.model.ScheduledMessage
import com.evdezo.chat.App
import org.json.JSONObject

class MultiLambda(
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val it = p1 as String
                TgComposable.validatePassword(it, it)
            }
            1 -> null
            // Returns an error message when the trimmed text has fewer than 8 characters, and null
            // when it is valid; e.g. "  abc1234 " trims to 7 characters and fails.
            2 -> if ((p1 as String).trim().length < 8) "At least 8 characters" else null
            // Unwraps one ContextWrapper layer; a Context that is not a wrapper yields null.
            3 -> ((p1 as Context) as? ContextWrapper)?.baseContext
            4 -> null
            // Parses a hex code point into a string, e.g. "41" gives "A"; code points above FFFF
            // give a surrogate pair, and non-hex input throws.
            5 -> String(Character.toChars((p1 as String).toInt(16)))
            6 -> (p1 as Chat).id
            7 -> ((p1 as Pair<*, *>).first as Message).id
            // New content fades in while sliding from a sixth of its width, and old content fades
            // out; clip = false lets the size change draw outside the bounds.
            8 -> (p1 as AnimatedContentTransitionScope<*>).run { fadeIn(tween(180)) + slideInHorizontally(tween(220)) { w -> w / 6 } togetherWith
                    fadeOut(tween(120)) using SizeTransform(clip = false) }
            // Slide offset of one sixth of the width, e.g. 600 px gives 100.
            9 -> (p1 as Int) / 6
            10 -> App.instance.messenger.displayName(p1 as String)
            11 -> (p1 as Message).text
            12 -> (p1 as ScheduledMessage).scheduledId
            13 -> Unit
            14 -> (p1 as Chat).id
            15 -> Unit
            // Stores the auto-translate switch in both state and prefs; turning it off also drops
            // cached translations and checked strings.
            16 -> {
                val enabled = p1 as Boolean
                LanguageManager.autoTranslate.value = enabled
                LanguageManager.prefs().edit().putBoolean("auto", enabled).apply()
                if (!enabled) {
                    LanguageManager.translationCache.clear()
                    LanguageManager.checkedStrings.clear()
                }
                Unit
            }
            17 -> (p1 as JSONObject).optString("id")
            18 -> p1 as String
            // Fills with the theme background, then adds the glass highlights on top.
            19 -> with(p1 as DrawScope) {
                drawRect(ChatThemes.getBackgroundColor())
                drawGlassHighlights()
            }
            // Thin gradient hairline along the top edge that fades out at both ends.
            20 -> with(p1 as DrawScope) {
                drawLine(
                    Brush.horizontalGradient(
                        listOf(
                            Color.Transparent,
                            Color.White.copy(alpha = 0.3f),
                            AppColors.accent().copy(alpha = 0.4f),
                            Color.Transparent
                        )
                    ),
                    Offset(0f, 0f),
                    Offset(size.width, 0f),
                    strokeWidth = 1.5f
                )
            }
            21 -> with(p1 as DrawScope) {
                drawLine(
                    Color.White.copy(alpha = 0.06f),
                    Offset(0f, 0f),
                    Offset(size.width, 0f),
                    strokeWidth = 1f
                )
            }
            // Accent hairline along the bottom edge, placed one pixel above the height.
            22 -> with(p1 as DrawScope) {
                drawLine(
                    Brush.horizontalGradient(
                        listOf(Color.Transparent, AppColors.accent().copy(alpha = 0.55f), Color.Transparent)
                    ),
                    Offset(0f, size.height - 1f),
                    Offset(size.width, size.height - 1f),
                    strokeWidth = 1.5f
                )
            }
            // Wallpaper: a vertical gradient from the preset's wall colors, optional glass
            // highlights, then a faint staggered dot grid.
            23 -> with(p1 as DrawScope) {
                drawRect(Brush.verticalGradient(AppTheme.selectPreset().wall.map { Color(it) }))
                if (AppTheme.isEnabled()) {
                    drawGlassHighlights()
                }
                val step = 28.dp.toPx()
                val radius = 1.1.dp.toPx()
                // Dot grid; every other row is shifted by half a step
                var row = 0
                var y = 0f
                while (y < size.height) {
                    // Odd rows start half a step in, e.g. 14 dp for the 28 dp step, which staggers
                    // the grid.
                    var x = if (row % 2 == 0) 0f else step / 2
                    while (x < size.width) {
                        drawCircle(AppColors.accent().copy(alpha = 0.06f), radius, Offset(x, y))
                        x += step
                    }
                    y += step
                    row++
                }
            }
            24 -> Unit
            // The prefix keeps chat keys apart from the message keys built in kind 27.
            25 -> "c" + (p1 as Chat).id
            26 -> {
                val chat = p1 as Chat
                val title = chat.title
                // Whitespace-only titles also fall back to the user id.
                if (title.isBlank()) chat.userId else title
            }
            27 -> "m" + (p1 as Message).id
            28 -> {
                val scope = p1 as AnimatedContentTransitionScope<*>
                // A true target slides in from the right and pushes the old content left, and
                // false reverses both directions.
                val direction = if (scope.targetState as Boolean) 1 else -1
                (slideInHorizontally(tween(260)) { w -> w * direction } + fadeIn(tween(200))) togetherWith
                        (slideOutHorizontally(tween(260)) { w -> -w * direction } + fadeOut(tween(160)))
            }
            else -> (p1 as Chat).id
        }
    }
}
