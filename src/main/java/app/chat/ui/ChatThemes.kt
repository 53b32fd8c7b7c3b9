/*
 * Holds the chat app's colour palettes, theme presets, typography and shapes, plus Compose helpers
 * that draw the themed UI: the Material theme wrapper, twinkling pixel bubbles, styled usernames
 * with a time label, avatars, a saved-messages badge and the logo. The colour getters read
 * AppTheme.currentColors() or AppTheme.selectPreset() on every call, so they follow whatever theme
 * is active at that moment. drawBackground turns those getters into a dark Material colour scheme
 * and sets the layout direction from LanguageManager before composing its content. The animated
 * helpers derive every position from a time value and fixed hash noise, so they keep no per-frame
 * state of their own.
 */
package app.chat.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.PI
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sin

/**
 * Singleton, so the palettes, presets, typography and shapes are built once, when the object is
 * first used.
 */
object ChatThemes {

/**
 * Ten packed ARGB Long values, given in the same positional order as darkPalette below.
 */
val defaultPalette = RaBaseColors(
    0xFF0E0F12,
    0xFF13161B,
    0xFF17191E,
    0xFF22252C,
    0xFF262B34,
    0xFF1D2128,
    0xFF1E232B,
    0xFF181C22,
    0xFF1B1F26,
    0xFF9AA0AA,
)

@JvmField val themePresets = run {
    // Shared base palette of the dark themes
    val darkPalette = RaBaseColors(
        0xFF000000, 0xFF070708, 0xFF0F0F11, 0xFF18181B, 0xFF1C1C1F,
        0xFF141416, 0xFF0D0D0F, 0xFF080809, 0xFF121214, 0xFF8E8E93,
    )
    // Seventeen presets: the first eight omit the last argument, and the other nine all pass the
    // same darkPalette instance, so editing darkPalette changes all nine together.
    listOf(
        ChatTheme("Cyan", 0xFF00E5FF, 0xFF00616D, 0xFF00525C, 0xFF00181C,
            listOf(0xFF0B1418, 0xFF0E0F12, 0xFF0A0F14)),
        ChatTheme("Telegram", 0xFF5EB5F7, 0xFF2B5278, 0xFF234466, 0xFF06121D,
            listOf(0xFF0E1621, 0xFF0E1621, 0xFF0B1119)),
        ChatTheme("Purple", 0xFFB388FF, 0xFF5E35B1, 0xFF4527A0, 0xFF1A0B33,
            listOf(0xFF14101E, 0xFF0F0E14, 0xFF110C18)),
        ChatTheme("Green", 0xFF69F0AE, 0xFF1B7A4B, 0xFF14603A, 0xFF00210F,
            listOf(0xFF0C1611, 0xFF0E0F12, 0xFF0A120D)),
        ChatTheme("Orange", 0xFFFFAB40, 0xFFA35A12, 0xFF83460B, 0xFF2A1500,
            listOf(0xFF18120C, 0xFF0F0E0D, 0xFF140F0A)),
        ChatTheme("Red", 0xFFFF5A5F, 0xFF9C2A2E, 0xFF7A1F22, 0xFF2B0507,
            listOf(0xFF180D0E, 0xFF100E0F, 0xFF140B0C)),
        ChatTheme("Pink", 0xFFFF80AB, 0xFF9C2C5C, 0xFF7B2148, 0xFF2B0716,
            listOf(0xFF180D13, 0xFF100E10, 0xFF140B10)),
        ChatTheme("Gold", 0xFFFFD54F, 0xFF8A6D12, 0xFF6B540D, 0xFF2A2000,
            listOf(0xFF17140A, 0xFF0F0F0D, 0xFF13110A)),
        ChatTheme("Midnight", 0xFFE6E6EB, 0xFF3A3A41, 0xFF2A2A30, 0xFF000000,
            listOf(0xFF000000, 0xFF000000, 0xFF050506),
            darkPalette),
        ChatTheme("Noir Rose", 0xFFE8A3B5, 0xFF4A2231, 0xFF361824, 0xFF24070F,
            listOf(0xFF07040A, 0xFF000000, 0xFF0A0408),
            darkPalette),
        ChatTheme("Lavender", 0xFFC4B5FD, 0xFF33285A, 0xFF251D44, 0xFF140B33,
            listOf(0xFF06050C, 0xFF000000, 0xFF08060F),
            darkPalette),
        ChatTheme("Sage", 0xFFA8C9AE, 0xFF26392D, 0xFF1B2B21, 0xFF0A1A0F,
            listOf(0xFF040806, 0xFF000000, 0xFF050A07),
            darkPalette),
        ChatTheme("Ember", 0xFFE9B872, 0xFF3D2B15, 0xFF2C1F0E, 0xFF231400,
            listOf(0xFF0A0703, 0xFF000000, 0xFF0B0704),
            darkPalette),
        ChatTheme("Ocean", 0xFF8EC5E8, 0xFF1E3449, 0xFF152636, 0xFF041624,
            listOf(0xFF03070B, 0xFF000000, 0xFF04080C),
            darkPalette),
        ChatTheme("Midnight Purple", 0xFFA66BFF, 0xFF6D28D9, 0xFF4C1D95, 0xFFFFFFFF,
            listOf(0xFF07040D, 0xFF000000, 0xFF0A0512),
            darkPalette),
        ChatTheme("Holographic", 0xFFDCE3EC, 0xFF3B4049, 0xFF292D34, 0xFF05070A,
            listOf(0xFF06070A, 0xFF000000, 0xFF07080B),
            darkPalette),
        ChatTheme("Neon Lime", 0xFFB4FF39, 0xFF3D6A0C, 0xFF2A4A07, 0xFF0B1600,
            listOf(0xFF050904, 0xFF000000, 0xFF060A03),
            darkPalette),
    )
}

/**
 * Returned by both getLightAccent and badgeColor.
 */
private val lightAccent = Color(0xFFE53935)
// Amber: cautions that are not errors.
private val warningColor = Color(0xFFFFA000)
// Green: a check that passed.
private val successColor = Color(0xFF69F0AE)
val mutedAccent = Color(0xFF4FC3F7)
/**
 * Fallback name colour in drawTimedText when a NameStyle leaves its colour at 0.
 */
private val cyan = Color(0xFF00E5FF)

/**
 * Only four text styles are adjusted; every other role keeps the Material 3 default, because the
 * Typography constructor supplies defaults for unspecified arguments.
 */
val typography = Typography().let { base ->
    Typography(
        titleLarge = base.titleLarge.copy(fontSize = 21.sp, fontWeight = FontWeight.SemiBold, letterSpacing = 0.1.sp),
        titleMedium = base.titleMedium.copy(fontWeight = FontWeight.SemiBold),
        bodyLarge = base.bodyLarge.copy(fontSize = 16.sp, lineHeight = 22.sp),
        labelLarge = base.labelLarge.copy(fontSize = 15.sp, fontWeight = FontWeight.SemiBold),
    )
}

/**
 * The Int overload of RoundedCornerShape takes a percentage of the shorter side, so small on a
 * 40dp-tall chip gives corners of 4.8dp.
 */
val shapes = Shapes(
    small = RoundedCornerShape(12),
    medium = RoundedCornerShape(16),
    large = RoundedCornerShape(24),
    extraLarge = RoundedCornerShape(28),
)

/**
 * drawAvatar picks one of these eight entries from a hash of the name, so the same name always
 * gets the same colour.
 */
private val avatarColors = listOf(
    0xFFE53935, 0xFF8E24AA, 0xFF3949AB, 0xFF00897B,
    0xFFF4511E, 0xFF6D4C41, 0xFF546E7A, 0xFFC0CA33
)

val bubbleColors = listOf(
    0xFF00E5FF, 0xFFFF3B30, 0xFFFFD54F, 0xFF69F0AE,
    0xFFE040FB, 0xFFFF9100, 0xFF448AFF, 0xFFFFFFFF
)

/**
 * None of these getters cache their result; each call converts the active theme's Long to a Color
 * again.
 */
fun getBackgroundColor() = Color(AppTheme.currentColors().background)
fun getOutgoingColor() = Color(AppTheme.selectPreset().bubbleBottom)
fun getLightAccent() = lightAccent
fun getInputColor() = Color(AppTheme.currentColors().inTop)
fun getWarningColor() = warningColor
fun getSuccessColor() = successColor
fun getHeaderColor() = Color(AppTheme.currentColors().bar)
fun getTextSecondary() = Color(AppTheme.currentColors().muted)
fun getSurfaceColor() = Color(AppTheme.selectPreset().onAccent)
fun getPrimaryColor() = Color(AppTheme.selectPreset().accent)
fun getAccentColor() = Color(AppTheme.selectPreset().bubbleTop)
fun getMutedColor() = Color(AppTheme.currentColors().card2)
fun getBorderColor() = Color(AppTheme.currentColors().card1)
// The dot on a tab with something new: the red accent.
fun badgeColor() = lightAccent
// The same colours as the packed ARGB Long that decompiled callers hand to ShowTextLine.
val errorColor: Long get() = ErrorColor.value.toLong()
/**
 * Color.value is Compose's packed form, in which an sRGB colour's ARGB bits sit in the upper 32
 * bits, and toLong keeps all 64 bits.
 */
fun successColor(): Long = getSuccessColor().value.toLong()
fun mutedColor(): Long = AppColors.secondaryText().value.toLong()
fun titleColor(): Long = PrimaryText.value.toLong()

@JvmStatic
@Composable
fun drawBackground(content: @Composable () -> Unit) {
    // Keyed on AppTheme.defaultTabState, so the scheme is only rebuilt when that value changes, even
    // though the getters read currentTheme.
    val scheme = remember(AppTheme.defaultTabState.intValue) {
        // Several roles are blends: outline is the border colour moved 12% toward white, and
        // surfaceContainerHighest is the midpoint of the muted and border colours.
        darkColorScheme(
            primary = getPrimaryColor(),
            onPrimary = getSurfaceColor(),
            primaryContainer = getAccentColor(),
            onPrimaryContainer = Color.White,
            secondary = getPrimaryColor(),
            background = getBackgroundColor(),
            surface = Color(AppTheme.currentColors().menu),
            onSurface = Color(0xFFECEEF2),
            surfaceVariant = getMutedColor(),
            onSurfaceVariant = getTextSecondary(),
            outline = lerp(getBorderColor(), Color.White, 0.12f),
            outlineVariant = lerp(getMutedColor(), Color.White, 0.06f),
            surfaceContainerHigh = getMutedColor(),
            surfaceContainerHighest = lerp(getMutedColor(), getBorderColor(), 0.5f),
            surfaceContainerLow = getBorderColor(),
            surfaceContainerLowest = lerp(Color(AppTheme.currentColors().menu), getMutedColor(), 0.5f),
            surfaceDim = getBackgroundColor(),
        )
    }

    // Looked up on every recomposition; when no language has a matching code, the layout falls
    // back to left-to-right.
    val currentLanguage = LanguageManager.languages.firstOrNull { it.code == LanguageManager.currentLanguage.value }
    val layoutDirection = if (currentLanguage != null && currentLanguage.isRtl) LayoutDirection.Rtl else LayoutDirection.Ltr

    // The direction is provided outside MaterialTheme, so the theme and all of its content lay out
    // in that direction.
    CompositionLocalProvider(
        LocalLayoutDirection provides layoutDirection
    ) {
        MaterialTheme(colorScheme = scheme, typography = typography, shapes = shapes, content = content)
    }
}

// Seeded pseudo-random value in [0, 1)
private fun hashNoise(i: Int, j: Int): Float {
    // The sine is multiplied by a large factor and only its fractional part is kept, giving a
    // value in [0, 1) that is fixed for each (i, j) pair; i = 0, j = 0 gives sin(0) = 0 and so 0.
    val x = sin(i * 127.1f + j * 311.7f) * 43758.5453f
    return x - floor(x)
}

/**
 * Draws blinking pixel squares with cross-shaped trails; each bubble's position and speed come
 * from hashNoise of its index, so bubbles stay in place from frame to frame and only their
 * brightness changes with time.
 */
fun drawBubbles(time: Float, color: Color, drawScope: DrawScope) {
    with(drawScope) {
        // One square is a 22nd of the height, but never smaller than 1.2 px.
        val pixel = (size.height / 22f).coerceAtLeast(1.2f)
        val density = (size.height * size.width) / (pixel * pixel * 90f)
        // One bubble per 90 square-pixels of area, clamped to 8..70; a 440x220 area gives pixel =
        // 10, density = 96800 / 9000 = 10.76, so 10 bubbles.
        val bubbles = density.toInt().coerceIn(8, 70)

        repeat(bubbles) { i ->
            val bx = hashNoise(i, 1) * size.width
            val by = hashNoise(i, 2) * size.height

            // Per-bubble speed in [1.2, 3.0), and a phase in [0, 2π) on the next line, so bubbles
            // blink out of step with each other.
            val z = 1.2f + hashNoise(i, 3) * 1.8f
            val s = sin(time * z + hashNoise(i, 4) * 6.283f)
            // Bubbles are drawn only while the sine is above 0.15, so each one disappears for more
            // than half of its cycle.
            if (s <= 0.15f) return@repeat

            // About 30% of the bubbles get a longer trail multiplier of 3 instead of 2.
            val alphaBase = if (hashNoise(i, 5) > 0.7f) 3 else 2
            val drift = alphaBase * s
            val pos = Offset(bx, by)
            val coreAlpha = s.coerceIn(0f, 1f)
            // Trail length in squares; with a multiplier of 3 and s = 0.5, drift is 1.5, so the
            // trail is 2 squares long.
            val trail = ceil(drift).toInt()

            // Fading cross-shaped trail around the bubble
            for (k in 1..trail) {
                // Fades with distance from the centre: k = 1 keeps the full coreAlpha, and with
                // drift 1.5 the step k = 2 keeps 1 - 1/2.5 = 0.6 of it.
                val a = (1f - (k - 1) / (drift + 1f)) * coreAlpha
                val colorA = color.copy(alpha = a)
                // Steps k squares right, left, down and up; subtracting half a pixel centres each
                // square on its target point.
                for ((dx, dy) in listOf(1f to 0f, -1f to 0f, 0f to 1f, 0f to -1f)) {
                    drawRect(
                        colorA,
                        Offset(dx * k * pixel + pos.x - pixel / 2, dy * k * pixel + pos.y - pixel / 2),
                        Size(pixel, pixel)
                    )
                }
            }

            // The white core is drawn after the trail, so it sits on top of it.
            drawRect(
                Color.White.copy(alpha = coreAlpha),
                Offset(pos.x - pixel / 2, pos.y - pixel / 2),
                Size(pixel, pixel)
            )
        }
    }
}

@Composable
fun drawTimedText(
    text: String,
    nameStyle: NameStyle?,
    modifier: Modifier = Modifier,
    fontSize: TextUnit,
    fontWeight: FontWeight = FontWeight.SemiBold,
    timeFormatted: String?
) {
    // The time label is 15% larger than the name, so a fontSize of 14 gives 16.1.
    val timeSize = fontSize.value * 1.15f
    if (nameStyle == null) {
        Row(modifier, verticalAlignment = Alignment.CenterVertically) {
            // weight with fill = false lets the name take only the width it needs from what the
            // time label leaves, ellipsizing rather than pushing the label out of the row.
            Text(text, Modifier.weight(1f, fill = false), fontSize = fontSize, fontWeight = fontWeight, overflow = TextOverflow.Ellipsis, maxLines = 1)
            TimeLabel(timeFormatted, timeSize, null)
        }
        return
    }
    // A colour of 0 means unset; any other value is truncated to an Int and read as ARGB.
    val baseColor = if (nameStyle.color == 0L) cyan else Color(nameStyle.color.toInt())
    val isPremium = nameStyle.sparkle
    val isWave    = nameStyle.shine

    val inf = rememberInfiniteTransition(label = "name")
    val shimmerProgress: State<Float> = if (isWave || isPremium) {
        // Climbs from 0 to 1000 over 1,000,000 ms, i.e. one unit per second, and restarts about
        // every 16.7 minutes.
        inf.animateFloat(
            initialValue  = 0f,
            targetValue   = 1000f,
            animationSpec = infiniteRepeatable(
                animation  = tween(1_000_000, easing = LinearEasing),
                repeatMode = RepeatMode.Restart
            ),
            label = "time"
        )
    } else {
        // A fixed zero state, so that the code below can read shimmerProgress.value whether or not
        // the name is animated.
        remember { mutableFloatStateOf(0f) }
    }

    val usernameSpanStyle = TextStyle(
        color      = baseColor,
        fontSize   = fontSize,
        fontWeight = FontWeight.Bold,
        shadow     = Shadow(
            color      = Color.Black,
            blurRadius = 6f
        )
    )

    val composedSpanStyle = if (isWave) {
        val speedDivisor = 2.2f
        val cycle = 700f

        val nPx   = 350f
        // The offset sweeps from -350 to 350 px once every 2.2 seconds; at a progress of 1.1 the
        // fraction is 0.5, giving an offset of 0.
        val offset = ((shimmerProgress.value / speedDivisor) % 1f) * cycle - nPx

        // The white stop sits in the middle of five, so one bright band crosses the name;
        // TileMode.Mirror repeats the band beyond the 220 by 60 px gradient span.
        usernameSpanStyle.copy(
            brush = Brush.linearGradient(
                colors = listOf(
                    baseColor,
                    baseColor,
                    Color.White,
                    baseColor,
                    baseColor,
                ),
                start = Offset(offset, 0f),
                end   = Offset(offset + 220f, 60f),
                tileMode = TileMode.Mirror
            )
        )
    } else {
        usernameSpanStyle
    }

    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        val weightModifier = Modifier.weight(1f, fill = false)
        val modifierSparkle = if (isPremium) {
            // Reading the state inside the drawBehind lambda means the dots are redrawn as it
            // changes without the text being measured again.
            Modifier.drawBehind {
                val sparkles = 8
                val t = shimmerProgress.value
                repeat(sparkles) { i ->
                    val angle = (i * (360f / sparkles) + t) * (PI.toFloat() / 180f)
                    // The orbit radius swings between 10 and 50 px, with a period of 2π seconds
                    // and a different phase for each dot.
                    val radius = 30f + sin(t + i) * 20f
                    val cx = size.width / 2 + cos(angle) * radius
                    val cy = size.height / 2 + sin(angle) * radius
                    drawCircle(
                        color = baseColor.copy(alpha = 0.3f),
                        radius = 4f,
                        center = Offset(cx, cy)
                    )
                }
            }
        } else Modifier

        Text(
            text,
            weightModifier.then(modifierSparkle),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = composedSpanStyle
        )
        // The bracketed tag is a separate Text, so only the name ellipsizes and the tag and time
        // label stay whole.
        val tag = nameStyle.title
        if (tag.isNotBlank()) {
            Text(" [" + tag + "]", color = baseColor, fontSize = fontSize, fontWeight = FontWeight.Bold, maxLines = 1)
        }
        TimeLabel(timeFormatted, timeSize, null)
    }
}


@Composable
fun DrawSavedHeader(size: Dp) {
    // A circular cyan gradient badge with a bookmark icon at half the badge's size.
    Box(
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .background(
                Brush.linearGradient(
                    listOf(Color(0xFF5CF2FF), Color(0xFF0097A7))
                )
            ),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = Icons.Default.Bookmark,
            contentDescription = "Saved Messages",
            modifier = Modifier.size(size * 0.5f),
            tint = Color(0xFF00181C)
        )
    }
}

@Composable
fun drawAvatar(fullName: String, photoPath: String?, circleSize: Dp, isCloud : Boolean = false) {
    // The file's existence is checked on every composition; a null or missing path falls through
    // to the coloured initial.
    if (photoPath != null && File(photoPath).exists()) {
        AsyncImage(
            model = File(photoPath),
            contentDescription = null,
            modifier = Modifier.size(circleSize).clip(CircleShape),
            contentScale = ContentScale.Crop
        )
        return
    }

    // The mask clears the sign bit so the index is never negative; a hash of -5 becomes
    // 2147483643, and 2147483643 % 8 = 3, which picks 0xFF00897B.
    val idx = (fullName.hashCode() and 0x7FFFFFFF) % avatarColors.size
    val base = Color(avatarColors[idx])
    // The gradient runs from the chosen colour to the same colour moved 35% toward black.
    val gradientColors = listOf(base.copy(alpha = 1f), lerp(base, Color.Black, 0.35f))

    Box(
        modifier = Modifier
            .size(circleSize)
            .clip(CircleShape)
            .background(Brush.linearGradient(gradientColors)),
        contentAlignment = Alignment.Center
    ) {
        // A cloud avatar shows "#"; an empty name shows an empty string, since take(1) returns "".
        val initial = if (isCloud) "#" else fullName.take(1).uppercase()
        // The letter scales with the circle: a 48dp avatar gets 20.16sp text.
        Text(initial, color = Color.White, fontSize = (0.42f * circleSize.value).sp, fontWeight = FontWeight.Bold)
    }
}

@Composable
fun drawIcon(size: TextUnit, modifier: Modifier = Modifier) {
    // Logo drawable for the current glass mode
    val iconResId = when (AppTheme.currentTheme().ordinal) {
        // Ordinals 1 to 3 each map to their own drawable id, and every other ordinal uses the else
        // branch.
        1 -> 2131231005
        2 -> 2131231003
        3 -> 2131231004
        else -> 2131231002
    }
    // The height is 1.5 times the given size, read as dp, and ContentScale.Fit keeps the image's
    // aspect ratio.
    Image(
        painterResource(iconResId),
        "RA1",
        modifier.height((size.value * 1.5f).dp),
        contentScale = ContentScale.Fit
    )
}

fun formatTime(timestamp: Long): String {
    // A 24-hour clock in the default locale and time zone; a new formatter is built on each call,
    // so no SimpleDateFormat instance is shared between threads.
    return SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(timestamp))
}

fun formatDate(timestamp: Long): String {
    // 0 is treated as "no timestamp" and gives an empty string.
    if (timestamp == 0L) return ""
    val cal = Calendar.getInstance()
    val today = Calendar.getInstance()
    cal.timeInMillis = timestamp

    // Today gives only the time, another day this year gives the day and short month name, and an
    // earlier year gives day/month/two-digit year.
    return when {
        cal[Calendar.YEAR] == today[Calendar.YEAR] &&
                cal[Calendar.DAY_OF_YEAR] == today[Calendar.DAY_OF_YEAR] -> formatTime(timestamp)
        cal[Calendar.YEAR] == today[Calendar.YEAR] -> SimpleDateFormat("d MMM", Locale.getDefault()).format(Date(timestamp))
        else -> SimpleDateFormat("d/M/yy", Locale.getDefault()).format(Date(timestamp))
    }
}

fun formatSize(bytes: Long): String {
    return when {
        bytes < 1024 -> "$bytes B"
        // Integer division truncates, so 1536 bytes shows as "1 KB", while 1572864 bytes reaches
        // the last branch as "1.5 MB"; String.format uses the default locale, so the decimal
        // separator can be a comma.
        bytes < 1024 * 1024 -> "${bytes / 1024} KB"
        else -> "%.1f MB".format(bytes / (1024.0 * 1024.0))
    }
}
}
