/*
 * Supplies the chat UI's shared Compose building blocks: date chips, action buttons, dialogs,
 * dropdown sheets and menu rows, a farewell countdown screen, and the modifiers and brushes that
 * paint the glass look. Many pieces call AppTheme.isEnabled() while composing and choose between
 * two looks. The glass look is built from glassGradientBrush, scaledGlassGradient and
 * drawGlassHighlights; the other is a flat or plain gradient fallback. Two top-level values are
 * shared state: applyWindowBlur writes blurEnabledState on each call and uses
 * blurListenerRegistered to add the cross-window blur listener once per process. Date text comes
 * from formatDate, which relies on the calendar comparison in isSameDay.
 */
@file:JvmName("GlassDialogsKt")

package app.chat.ui

import android.content.res.Resources
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.delay
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Holds the latest cross-window blur availability, and applyWindowBlur overwrites it on each call
 * on API 31 and up. Because it is Compose state, composables that read it recompose when it
 * changes.
 */
val blurEnabledState: MutableState<Boolean> = mutableStateOf(false)
/**
 * Becomes true only after listener registration succeeds, so a failed attempt is tried again on
 * the next applyWindowBlur call.
 */
var blurListenerRegistered: Boolean = false
/**
 * Border colour used by glassSheet when the glass theme is off.
 */
val subtleBorderColor: Color = Color.White.copy(alpha = 0.07f)

@Composable
fun dateLabel(date: Long) {
  Box(
      modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
      contentAlignment = Alignment.Center) {
    // Modifier order matters here. Clip comes first so both backgrounds stay inside the rounded
    // shape, the fixed fill sits under the full-strength glass gradient, and the border is drawn
    // over both.
    val chipModifier: Modifier = if (AppTheme.isEnabled()) {
      Modifier.clip(RoundedCornerShape(12.dp))
          .background(Color(0x99101216))
          .background(scaledGlassGradient(1.0f))
          .border(1.dp, glassGradientBrush(), RoundedCornerShape(12.dp))
    } else {
      Modifier.clip(RoundedCornerShape(12.dp)).background(Color(0xCC1E2228))
    }
    // The padding comes after the chip modifier, so it sits inside the painted chip and enlarges
    // it rather than spacing it from its neighbours.
    Text(
        text = formatDate(date),
        modifier = chipModifier.padding(horizontal = 12.dp, vertical = 4.dp),
        color = Color.White.copy(alpha = 0.85f),
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium)
  }
}

@Composable
fun actionButton(
  icon: ImageVector,
  label: String,
  onClick: () -> Unit,
) {
  val enabled: Boolean = AppTheme.isEnabled()
  // The glass theme gets a rounded square whose shadow is not clipped. Its accent gradient is
  // lightened 15% toward white at the top and darkened 30% toward black at the bottom. A white
  // sheen fades out by 35% of the height, and the border goes from bright to faint white.
  if (enabled) {
    val shape: Shape = RoundedCornerShape(20.dp)
    // Clicks go through withClick, so pressing the button draws no ripple.
    Box(
        modifier = Modifier.size(60.dp)
            .shadow(16.dp, shape, clip = false, ambientColor = AppColors.accent(), spotColor = AppColors.accent())
            .clip(shape)
            .background(Brush.verticalGradient(listOf(lerp(AppColors.accent(), Color.White, 0.15f), AppColors.accent(), lerp(AppColors.accent(), Color.Black, 0.3f))))
            .background(Brush.verticalGradient(0.0f to Color.White.copy(alpha = 0.38f), 0.35f to Color.Transparent, 1.0f to Color.Black.copy(alpha = 0.15f)))
            .border(1.dp, Brush.verticalGradient(listOf(Color.White.copy(alpha = 0.75f), Color.White.copy(alpha = 0.12f))), shape)
            .withClick(true, onClick),
        contentAlignment = Alignment.Center) {
      Icon(imageVector = icon, contentDescription = label, modifier = Modifier.size(26.dp), tint = AppColors.onAccent())
    }
  } else {
    // Without the glass theme the button is a circle. Its horizontal accent gradient is lightened
    // 30% toward white at the start and darkened 35% toward black at the end.
    val shape: Shape = CircleShape
    Box(
        modifier = Modifier.size(60.dp)
            .shadow(14.dp, shape, ambientColor = AppColors.accent(), spotColor = AppColors.accent())
            .clip(shape)
            .background(Brush.horizontalGradient(listOf(lerp(AppColors.accent(), Color.White, 0.3f), AppColors.accent(), lerp(AppColors.accent(), Color.Black, 0.35f))))
            .then(
                if (AppTheme.isEnabled()) {
                  Modifier.background(Brush.verticalGradient(listOf(Color.White.copy(alpha = 0.35f), Color.Transparent, Color.Black.copy(alpha = 0.18f))))
                      .border(1.dp, Brush.horizontalGradient(listOf(Color.White.copy(alpha = 0.7f), Color.White.copy(alpha = 0.1f))), shape)
                } else {
                  Modifier
                })
            .withClick(true, onClick),
        contentAlignment = Alignment.Center) {
      Icon(imageVector = icon, contentDescription = label, modifier = Modifier.size(26.dp), tint = AppColors.onAccent())
    }
  }
}

@Composable
fun goodbyeScreen(exit: () -> Unit) {
  // Starts at 5 and is remembered, so the recompositions triggered by each decrement do not reset
  // it.
  val exitCount: MutableIntState = remember { mutableIntStateOf(5) }
  // Counts down once per second, then leaves the screen
  LaunchedEffect(Unit) {
    // Trace: the count goes from 5 to 4 after one second and reaches 0 after five seconds, then
    // the loop ends and exit runs once. The digits shown go from 5 down to 0. If the screen leaves
    // composition first, the coroutine is cancelled and exit is never called.
    while (exitCount.intValue > 0) {
      delay(1000L)
      exitCount.intValue -= 1
    }
    exit()
  }
  Column(
      modifier = Modifier.fillMaxSize().background(Color.Black).padding(24.dp),
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.CenterHorizontally) {
    // A bitmap from ChatClientNames takes precedence; otherwise a packaged drawable resource is
    // shown.
    val image: ImageBitmap? = ChatClientNames.goodbyeImage
    if (image != null) {
      Image(bitmap = image, contentDescription = "Goodbye", modifier = Modifier.fillMaxWidth(0.8f))
    } else {
      Image(painter = painterResource(2131230999), contentDescription = "Goodbye", modifier = Modifier.fillMaxWidth(0.8f))
    }
    // A blank or whitespace-only message counts as absent, so no empty text row is laid out.
    val message: String? = ChatClientNames.message.takeIf { !it.isBlank() }
    if (message != null) {
      Text(
          text = message,
          modifier = Modifier.padding(top = 12.dp),
          color = Color.White,
          fontSize = 20.sp,
          fontWeight = FontWeight.Bold,
          textAlign = TextAlign.Center)
    }
    Text(
        text = exitCount.intValue.toString(),
        modifier = Modifier.padding(top = 16.dp),
        color = Color.White,
        fontSize = 64.sp,
        fontWeight = FontWeight.Black)
  }
}

@Composable
fun glassDialog(
  onDismissRequest: () -> Unit,
  confirmButton: @Composable () -> Unit,
  modifier: Modifier = Modifier,
  dismissButton: (@Composable () -> Unit)? = null,
  icon: (@Composable () -> Unit)? = null,
  title: @Composable () -> Unit,
  text: (@Composable () -> Unit)? = null,
  shape: Shape = RoundedCornerShape(26.dp),
  containerColor: Color = Color(0xFF1C2129),
  tonalElevation: Dp = 0.dp,
  properties: DialogProperties = DialogProperties(usePlatformDefaultWidth = false),
) {
  // Content order is fixed: icon, title, body, then an end-aligned row with the dismiss button
  // before the confirm button. The default properties turn off the platform width, so the width
  // comes from the modifier or the content.
  Dialog(onDismissRequest = onDismissRequest, properties = properties) {
    // Padding after the background keeps the 24dp inset inside the coloured shape.
    Column(modifier = modifier.clip(shape).background(containerColor).padding(24.dp)) {
      icon?.invoke()
      title()
      text?.invoke()
      Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
        dismissButton?.invoke()
        confirmButton()
      }
    }
  }
}

@Composable
fun glassSheet(
  visible: Boolean,
  onDismissRequest: () -> Unit,
  content: @Composable ColumnScope.() -> Unit,
) {
  val shape: Shape = RoundedCornerShape(18.dp)
  val enabled: Boolean = AppTheme.isEnabled()
  val surface: Color = themeSurfaceColor()
  // With the glass theme the surface is tinted 6% toward the accent; otherwise the plain theme
  // surface is used.
  val background: Color = if (enabled) lerp(surface, AppColors.accent(), 0.06f) else surface
  val border: BorderStroke = if (AppTheme.isEnabled()) BorderStroke(1.dp, glassGradientBrush()) else BorderStroke(1.dp, subtleBorderColor)
  // visible drives expanded directly, so the caller owns the open state and must set it to false
  // in onDismissRequest to close the menu.
  DropdownMenu(
      expanded = visible,
      onDismissRequest = onDismissRequest,
      modifier = Modifier.padding(vertical = 2.dp),
      shape = shape,
      containerColor = background,
      tonalElevation = 0.dp,
      shadowElevation = 16.dp,
      border = border,
      content = content)
}

@Composable
fun textButton(
  text: @Composable () -> Unit,
  onClick: () -> Unit,
  icon: @Composable (() -> Unit)? = null,
  color: Color = AppColors.accent(),
) {
  // Remembered per View, so the same helper is reused across recompositions.
  val haptics: HapticFeedbackHelper = rememberViewHolder()
  // Providing LocalContentColor makes an Icon that uses the default tint pick up color. The item
  // text is not affected.
  val leadingIcon: (@Composable () -> Unit)? = if (icon == null) {
    null
  } else {
    { CompositionLocalProvider(LocalContentColor provides color) { icon() } }
  }
  // The haptic tap fires before the caller's onClick, so it plays even if onClick closes the menu.
  DropdownMenuItem(
      text = text,
      onClick = {
        haptics.performKeyTap()
        onClick()
      },
      modifier = Modifier.padding(horizontal = 6.dp).clip(RoundedCornerShape(12.dp)),
      leadingIcon = leadingIcon,
      contentPadding = PaddingValues(start = 14.dp, top = 4.dp, end = 14.dp, bottom = 4.dp))
}


@Composable
fun systemBarInsetsDialog(
  onDismissRequest: () -> Unit,
  content: @Composable (Dp) -> Unit,
) {
  val resources: Resources = LocalContext.current.resources
  // getIdentifier returns 0 when the platform has no such dimen, and that yields 0 px. Both
  // lookups run once and are kept across recompositions.
  val navBarPx: Int = remember {
    val navHeightId: Int = resources.getIdentifier("navigation_bar_height", "dimen", "android")
    if (navHeightId != 0) resources.getDimensionPixelSize(navHeightId) else 0
  }
  val statusBarPx: Int = remember {
    val statusHeightId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
    if (statusHeightId != 0) resources.getDimensionPixelSize(statusHeightId) else 0
  }
  val density = LocalDensity.current
  // The inset is read from the host composition, outside the dialog window.
  val navInsetDp: Dp = with(density) { WindowInsets.navigationBars.getBottom(this).toDp() }
  val navBarDp: Dp = with(density) { navBarPx.toDp() }
  // Example at density 2.75: a 66 px status bar is 24dp and a 132 px declared navigation bar is
  // 48dp. With a measured inset of 0dp the larger value is 48dp, so content receives 72dp.
  val statusBarDp: Dp = with(density) { statusBarPx.toDp() }
  // Status bar height plus the larger of the measured and the declared navigation bar height
  val systemBarsHeight: Dp = statusBarDp + maxOf(navInsetDp, navBarDp)
  // decorFitsSystemWindows = false lets the dialog draw under the system bars, which is why
  // content is handed the bar height so it can pad itself.
  Dialog(
      onDismissRequest = onDismissRequest,
      properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)) {
    // The full-screen Box acts as a scrim: any tap that the content does not consume reaches it
    // and dismisses the dialog.
    Box(modifier = Modifier.fillMaxSize().withClickDefault(onDismissRequest)) {
      content(systemBarsHeight)
    }
  }
}

@Composable
fun glassPanel(content: @Composable ColumnScope.() -> Unit) {
  // The glass variant fills the panel at 70% alpha. The fallback instead uses a lighter shadow, a
  // two-tone dark gradient and a faint white border.
  val panelModifier: Modifier = if (AppTheme.isEnabled()) {
    glassPanelModifier(alpha = 0.7f, surfaceColor = Color(0xFF14161B), modifier = Modifier, shape = RoundedCornerShape(18.dp))
  } else {
    Modifier.shadow(6.dp, RoundedCornerShape(18.dp), ambientColor = Color.Black, spotColor = Color.Black)
        .clip(RoundedCornerShape(18.dp))
        .background(Brush.verticalGradient(listOf(Color(0xFF1A1E25), Color(0xFF161A20))))
        .border(1.dp, Color.White.copy(alpha = 0.05f), RoundedCornerShape(18.dp))
  }
  Column(
      modifier = Modifier.fillMaxWidth().then(panelModifier).padding(horizontal = 14.dp, vertical = 6.dp),
      content = content)
}

@Composable
fun titleRow(
  icon: ImageVector,
  title: String,
  subtitle: String,
  color: Color = AppColors.accent(),
  onClick: () -> Unit,
) {
  // The row is clipped to 16dp corners before click handling and padding. Clicks use withClick, so
  // no ripple is drawn.
  Row(
      modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).withClick(true, onClick).padding(horizontal = 12.dp, vertical = 10.dp),
      verticalAlignment = Alignment.CenterVertically
  ) {
    // The icon tile fades color from 35% to 12% alpha along the diagonal, from top-left to
    // bottom-right.
    Box(
        modifier = Modifier.size(46.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(Brush.linearGradient(listOf(color.copy(alpha = 0.35f), color.copy(alpha = 0.12f)))),
        contentAlignment = Alignment.Center) {
      Icon(imageVector = icon, contentDescription = null, tint = color)
    }
    Spacer(modifier = Modifier.size(14.dp))
    Column(modifier = Modifier) {
      Text(title, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
      Text(subtitle, color = AppColors.secondaryText(), fontSize = 13.sp)
    }
  }
}

fun Modifier.withClick(enabled: Boolean, onClick: () -> Unit): Modifier {
  // composed gives each element its own remembered MutableInteractionSource. indication = null
  // means presses show no ripple or highlight. With enabled = false the element stays in place but
  // ignores taps.
  return composed {
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        enabled = enabled,
        onClick = onClick)
  }
}

fun Modifier.withClickDefault(onClick: () -> Unit): Modifier {
  return withClick(true, onClick)
}

/**
 * Unlike withGlow, this draws the highlights whatever the theme.
 */
fun Modifier.drawGlassEdge(): Modifier {
  return drawBehind { drawGlassHighlights() }
}

/**
 * Checks today first, then the day 24 hours earlier. Otherwise it falls back to a day-and-month
 * pattern, adding the year only when the timestamp is outside the current calendar year.
 */
fun formatDate(millis: Long): String {
  val now: Long = System.currentTimeMillis()
  return if (isSameDay(millis, now)) {
    "Today"
  } else if (isSameDay(millis, now - 86_400_000L)) {
    "Yesterday"
  } else {
    // Month names follow the device's default locale, and the calendars use the default time zone.
    val cal: Calendar = Calendar.getInstance()
    cal.timeInMillis = millis
    if (cal.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) SimpleDateFormat("d MMMM", Locale.getDefault()).format(Date(millis)) else SimpleDateFormat("d MMMM yyyy", Locale.getDefault()).format(Date(millis))
  }
}

fun themeSurfaceColor(): Color {
  return Color(AppTheme.currentColors().menu)
}

/**
 * With the theme off the receiver is returned unchanged; with it on, the highlights are drawn
 * behind the content.
 */
fun Modifier.withGlow(): Modifier {
  return if (AppTheme.isEnabled()) drawBehind { drawGlassHighlights() } else this
}

/**
 * Does nothing below API 31 or for a null window. Otherwise it publishes whether cross-window blur
 * is currently enabled. Then, for the glass theme, it registers the change listener once and turns
 * on blur behind the window.
 */
fun applyWindowBlur(window: Window?) {
  if (window != null && Build.VERSION.SDK_INT >= 31) {
    val enabled: Boolean = window.windowManager.isCrossWindowBlurEnabled
    blurEnabledState.value = enabled
    if (AppTheme.isEnabled()) {
      if (!blurListenerRegistered) {
        // A failure here is swallowed and leaves blurListenerRegistered false, so the next call
        // tries again.
        runCatching {
          window.context.applicationContext.getSystemService(WindowManager::class.java)!!
              .addCrossWindowBlurEnabledListener(BooleanStateSetter())
          blurListenerRegistered = true
        }
      }
      window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
      // The attributes are read, changed and assigned back; the assignment is what makes the
      // window apply the new parameters.
      val params: WindowManager.LayoutParams = window.attributes
      MediaMetricsUtils.setBlurRadius(params)
      window.attributes = params
    } else {
      window.clearFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
    }
  }
}

/**
 * Returns the receiver untouched when the theme is off. Otherwise it layers the glass overlay
 * colour, then a vertical white-to-accent tint, then the highlights drawn behind the content.
 */
fun Modifier.glassBackground(): Modifier {
  if (AppTheme.isEnabled().not()) {
    return this
  }
  return background(AppColors.glassOverlay())
      .background(Brush.verticalGradient(listOf(Color.White.copy(alpha = 0.06f), AppColors.accent().copy(alpha = 0.07f))))
      .drawBehind { drawGlassHighlights() }
}

/**
 * Starts as strong white at the top edge, fades to 7% white by 70% of the height and ends in 30%
 * accent at the bottom, so borders drawn with it look lit from above.
 */
fun glassGradientBrush(): Brush {
  return Brush.verticalGradient(
      0.0f to Color.White.copy(alpha = 0.48f),
      0.12f to Color.White.copy(alpha = 0.16f),
      0.7f to Color.White.copy(alpha = 0.07f),
      1.0f to AppColors.accent().copy(alpha = 0.3f))
}

/**
 * alpha scales every stop. At 1.0 the stops are 13%, 4% and 1.5% white plus 7% accent; at 0.5 they
 * halve to 6.5%, 2%, 0.75% and 3.5%.
 */
fun scaledGlassGradient(alpha: Float): Brush {
  return Brush.verticalGradient(
      0.0f to Color.White.copy(alpha = 0.13f * alpha),
      0.28f to Color.White.copy(alpha = 0.04f * alpha),
      0.6f to Color.White.copy(alpha = 0.015f * alpha),
      1.0f to AppColors.accent().copy(alpha = alpha * 0.07f))
}

fun DrawScope.drawGlassHighlights() {
  val width: Float = size.width
  val height: Float = size.height
  // Example for a 400 by 200 area: the first glow is centred at (360, 20) with radius 360, and the
  // second at (20, 150) with radius 400. The third sits at (240, 210), just below the bottom edge,
  // with radius 320, so only its upper part shows. Each rect covers the whole area, and beyond a
  // glow's radius the brush stays transparent.
  val topGlowRadius: Float = 0.9f * width
  drawRect(brush = Brush.radialGradient(colors = listOf(AppColors.accent().copy(alpha = 0.2f), Color.Transparent), center = Offset(topGlowRadius, 0.1f * height), radius = topGlowRadius))
  drawRect(brush = Brush.radialGradient(colors = listOf(AppColors.accent().copy(alpha = 0.12f), Color.Transparent), center = Offset(0.05f * width, 0.75f * height), radius = width))
  drawRect(brush = Brush.radialGradient(colors = listOf(AppColors.secondaryAccent().copy(alpha = 0.25f), Color.Transparent), center = Offset(0.6f * width, height * 1.05f), radius = width * 0.8f))
}

fun glassPanelModifier(
  alpha: Float,
  surfaceColor: Color,
  modifier: Modifier,
  shape: Shape,
): Modifier {
  // The shadow comes before the clip so it is drawn outside the clipped shape. copy replaces the
  // surface colour's alpha rather than multiplying it.
  return modifier.shadow(8.dp, shape, ambientColor = Color.Black, spotColor = Color.Black)
      .clip(shape)
      .background(surfaceColor.copy(alpha = alpha))
      .background(scaledGlassGradient(1.0f))
      .border(1.dp, glassGradientBrush(), shape)
}

/**
 * Builds a fresh chain instead of extending a receiver, so callers combine it with then. With the
 * theme off it returns the empty Modifier.
 */
fun glassSurfaceModifier(): Modifier {
  var result: Modifier = Modifier
  if (AppTheme.isEnabled()) {
    result = Modifier.background(AppColors.glassOverlay())
        .background(Brush.verticalGradient(listOf(AppColors.accent().copy(alpha = 0.1f), Color.White.copy(alpha = 0.03f))))
        .drawBehind { drawGlassHighlights() }
  }
  return result
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun resolveGlassColors(): TopAppBarColors {
  // With the glass theme the bar's own container is transparent in both scroll states, so a
  // background painted by a modifier such as glassTopBar stays visible.
  return if (AppTheme.isEnabled()) {
    TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent, scrolledContainerColor = Color.Transparent)
  } else {
    TopAppBarDefaults.topAppBarColors()
  }
}

// Bar background: glass overlay when enabled, otherwise the theme's gradient
fun Modifier.glassTopBar(): Modifier {
  // Both branches cast the same 6dp rectangular shadow before painting.
  return if (AppTheme.isEnabled()) {
    shadow(6.dp, RectangleShape).glassBackground()
  } else {
    shadow(6.dp, RectangleShape)
        .background(Brush.verticalGradient(listOf(Color(AppTheme.currentColors().barTop), Color(AppTheme.currentColors().barBottom))))
        .drawBehind { drawGlassHighlights() }
  }
}

@Composable
fun rememberViewHolder(): HapticFeedbackHelper {
  val view: View = LocalView.current
  // Keyed by the View, so a new helper is created if the composition moves to another view.
  return remember(view) { HapticFeedbackHelper(view) }
}

/**
 * Compares year and day of year in the default time zone. For example, two times an hour apart on
 * either side of midnight fall on different days, so the result is false.
 */
fun isSameDay(a: Long, b: Long): Boolean {
  val first: Calendar = Calendar.getInstance()
  first.timeInMillis = a
  val second: Calendar = Calendar.getInstance()
  second.timeInMillis = b
  return first.get(Calendar.YEAR) == second.get(Calendar.YEAR) && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)
}

/** A menu's entry: [text]; [onClick] picks it. A [color] (a Color's packed value) other than 0 tints the text. */
@Composable
fun MenuItem(text: @Composable () -> Unit, onClick: () -> Unit, modifier: Modifier = Modifier, color: Long = 0L) {
    // color 0 keeps the default item colours; any other value is read as a packed Color through
    // toULong.
    DropdownMenuItem(text, onClick, modifier,
        colors = if (color == 0L) androidx.compose.material3.MenuDefaults.itemColors()
            else androidx.compose.material3.MenuDefaults.itemColors(textColor = Color(color.toULong())))
}

/** A sheet's action: [icon] in a circle of [color] (the theme's accent when 0), [title] over [subtitle]; a tap runs [onClick]. */
@Composable
fun ActionRow(icon: ImageVector, title: String, subtitle: String, color: Long = 0L, onClick: () -> Unit) {
    // Unlike titleRow, this uses clickable with the default indication, so presses show a ripple.
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 12.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        app.compose.IconCircle(icon, if (color == 0L) app.compose.primaryColor() else color, Modifier.size(40.dp))
        Column(Modifier.padding(start = 12.dp)) {
            Text(title, fontWeight = FontWeight.SemiBold)
            Text(subtitle, fontSize = 13.sp, color = Color(app.chat.ui.ChatThemes.mutedColor().toULong()))
        }
    }
}
