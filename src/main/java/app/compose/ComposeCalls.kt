package app.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.BadgeDefaults
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import app.chat.ui.AppColors
import app.chat.ui.ChatThemes
import app.chat.ui.NameStyle

// The targets of ComposeCalls that Java cannot name: each function takes plain values (Float for
// Dp, Long for Color and TextUnit, Int where R8 unboxed an enum), keeps the target's parameter
// order and defaults so the caller's changed and default bits still fit, and calls the real one.
// Grouped by the part whose callers need them.

private fun colorOf(value: Long): Color = Color(value.toULong())

// A TextUnit's packed Long: the unit type in bits 32-39 (1 sp, 2 em), the Float's bits below.
private fun textUnit(value: Long): TextUnit = when (value and 0xFF_0000_0000L) {
    0x1_0000_0000L -> Float.fromBits(value.toInt()).sp
    0x2_0000_0000L -> Float.fromBits(value.toInt()).em
    else -> TextUnit.Unspecified
}

// A StrokeCap's Int is its index here (Butt 0, Round 1, Square 2).
private val strokeCaps = listOf(StrokeCap.Butt, StrokeCap.Round, StrokeCap.Square)

// Theme: composables of app/chat/ui ChatThemes and GlassDialogsKt.

@Composable
fun drawAvatar(fullName: String, photoPath: String?, circleSize: Float, isCloud: Boolean = false) {
    ChatThemes.drawAvatar(fullName, photoPath, circleSize.dp, isCloud)
}

@Composable
fun DrawSavedHeader(size: Float) {
    ChatThemes.DrawSavedHeader(size.dp)
}

@Composable
fun drawTimedText(
    text: String,
    nameStyle: NameStyle?,
    modifier: Modifier = Modifier,
    fontSize: Long,
    fontWeight: FontWeight = FontWeight.SemiBold,
    timeFormatted: String?,
) {
    ChatThemes.drawTimedText(text, nameStyle, modifier, textUnit(fontSize), fontWeight, timeFormatted)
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
    containerColor: Long = Color(0xFF1C2129).value.toLong(),
    tonalElevation: Float = 0f,
    properties: DialogProperties = DialogProperties(usePlatformDefaultWidth = false),
) {
    app.chat.ui.glassDialog(onDismissRequest, confirmButton, modifier, dismissButton, icon, title, text, shape,
        colorOf(containerColor), tonalElevation.dp, properties)
}

@Composable
fun textButton(
    text: @Composable () -> Unit,
    onClick: () -> Unit,
    icon: @Composable (() -> Unit)? = null,
    color: Long = AppColors.accent().value.toLong(),
) {
    app.chat.ui.textButton(text, onClick, icon, colorOf(color))
}

@Composable
fun titleRow(
    icon: ImageVector,
    title: String,
    subtitle: String,
    color: Long = AppColors.accent().value.toLong(),
    onClick: () -> Unit,
) {
    app.chat.ui.titleRow(icon, title, subtitle, colorOf(color), onClick)
}

// Layout: Updater.set, the node setters' call in an inline Layout (the value is set when the node
// is new or the value changed).

fun <T, V> set(composer: Composer, value: V, block: T.(V) -> Unit) = Updater<T>(composer).set(value, block)

// Layout: Modifier.padding(start, top, end, bottom) with its default mask (bit 0 start, 1 top,
// 2 end, 3 bottom; a set bit takes the default 0.dp).

fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): Modifier =
    modifier.padding(
        if ((defaults and 1) != 0) 0.dp else start.dp,
        if ((defaults and 2) != 0) 0.dp else top.dp,
        if ((defaults and 4) != 0) 0.dp else end.dp,
        if ((defaults and 8) != 0) 0.dp else bottom.dp,
    )

// Material: LinearProgressIndicator, determinate (progress lambda) and indeterminate.

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LinearProgressIndicator(
    progress: () -> Float,
    modifier: Modifier = Modifier,
    color: Long = ProgressIndicatorDefaults.linearColor.value.toLong(),
    trackColor: Long = ProgressIndicatorDefaults.linearTrackColor.value.toLong(),
    strokeCap: Int = strokeCaps.indexOf(ProgressIndicatorDefaults.LinearStrokeCap),
    gapSize: Float = ProgressIndicatorDefaults.LinearIndicatorTrackGapSize.value,
    drawStopIndicator: (DrawScope.() -> Unit)? = null,
) {
    val cap = strokeCaps[strokeCap]
    androidx.compose.material3.LinearProgressIndicator(progress, modifier, colorOf(color), colorOf(trackColor), cap, gapSize.dp,
        drawStopIndicator ?: {
            ProgressIndicatorDefaults.drawStopIndicator(this, ProgressIndicatorDefaults.LinearTrackStopIndicatorSize, colorOf(color), cap)
        })
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LinearProgressIndicator(
    modifier: Modifier = Modifier,
    color: Long = ProgressIndicatorDefaults.linearColor.value.toLong(),
    trackColor: Long = ProgressIndicatorDefaults.linearTrackColor.value.toLong(),
    strokeCap: Int = strokeCaps.indexOf(ProgressIndicatorDefaults.LinearStrokeCap),
    gapSize: Float = ProgressIndicatorDefaults.LinearIndicatorTrackGapSize.value,
) {
    androidx.compose.material3.LinearProgressIndicator(modifier, colorOf(color), colorOf(trackColor), strokeCaps[strokeCap], gapSize.dp)
}
// Home: material3's Badge for the unread counts.

@Composable
fun Badge(
    modifier: Modifier = Modifier,
    containerColor: Long = BadgeDefaults.containerColor.value.toLong(),
    contentColor: Long = contentColorFor(colorOf(containerColor)).value.toLong(),
    content: (@Composable RowScope.() -> Unit)? = null,
) {
    androidx.compose.material3.Badge(modifier, colorOf(containerColor), colorOf(contentColor), content)
}

// Material: Icon (the lock's buttons); tint packed as a long, 0 for the content colour.

@Composable
fun Icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier = Modifier, tint: Long = 0L) {
    androidx.compose.material3.Icon(imageVector, contentDescription, modifier, if (tint == 0L) androidx.compose.material3.LocalContentColor.current else colorOf(tint))
}

// Location: the map's marker positions, a boxed Offset (OffsetCalculator's result).

fun offset(x: Float, y: Float): Any = androidx.compose.ui.geometry.Offset(x, y)

// Calls: the call screens' round buttons (CallScreenKt2.CallActionButton, CallScreenKt.ControlButton, IconCircle).

@Composable
fun CallActionButton(icon: ImageVector, containerColor: Long, label: String, iconTint: Long = Color.White.value.toLong(), onClick: () -> Unit) {
    app.call.CallActionButton(icon, colorOf(containerColor), label, colorOf(iconTint), onClick)
}

@Composable
fun ControlButton(icon: ImageVector, containerColor: Long, label: String, iconTint: Long = Color.White.value.toLong(), onClick: () -> Unit) {
    app.call.ControlButton(icon, colorOf(containerColor), label, colorOf(iconTint), onClick)
}

@Composable
fun IconCircle(icon: ImageVector, color: Long, modifier: Modifier) {
    app.call.IconCircle(icon, colorOf(color), modifier)
}

// Result.box-impl: a Result around the raw value that a function returning a Result gave back.
fun boxResult(value: Any?): Any = Result.success(value)

// Settings: the logo and the update screens' version line (ParamsContent's restarts).

@Composable
fun drawIcon(size: Long, modifier: Modifier = Modifier) {
    ChatThemes.drawIcon(textUnit(size), modifier)
}

@Composable
fun versionTransition(info: app.tasks.ReleaseInfo, accent: Long = app.chat.ui.ThemeColors.text().value.toLong()) {
    app.chat.ui.UpdateScreens.versionTransition(info, colorOf(accent))
}

// Media: the viewer's pinch zoom (SliderUpdateAction), whose pan arrives as a boxed Offset.

fun offsetX(offset: Any): Float = (offset as androidx.compose.ui.geometry.Offset).x

fun offsetY(offset: Any): Float = (offset as androidx.compose.ui.geometry.Offset).y

// Media: the viewer's PDF page rows (ComposeLambdaSwitch leaf 0), Image with a content scale.

@Composable
fun Image(bitmap: androidx.compose.ui.graphics.ImageBitmap, contentDescription: String?, modifier: Modifier, contentScale: androidx.compose.ui.layout.ContentScale) =
    androidx.compose.foundation.Image(bitmap, contentDescription, modifier, contentScale = contentScale)

// Settings: the chat theme's surface (ScreenContent3's restarts).

@Composable
fun Surface(
    modifier: Modifier = Modifier,
    shape: Shape = androidx.compose.ui.graphics.RectangleShape,
    color: Long = androidx.compose.material3.MaterialTheme.colorScheme.surface.value.toLong(),
    contentColor: Long = contentColorFor(colorOf(color)).value.toLong(),
    tonalElevation: Float = 0f,
    shadowElevation: Float = 0f,
    border: androidx.compose.foundation.BorderStroke? = null,
    content: @Composable () -> Unit,
) {
    androidx.compose.material3.Surface(modifier, shape, colorOf(color), colorOf(contentColor), tonalElevation.dp, shadowElevation.dp, border, content)
}

/** The chat theme's surface colour, as the packed Long Java callers hand on. */
fun surfaceColor(): Long = ChatThemes.getSurfaceColor().value.toLong()

/** The colour of content on a [scheme]'s surface. */
fun contentColor(scheme: androidx.compose.material3.ColorScheme): Long = scheme.onSurface.value.toLong()

/** Modifier.size in dp (LabelContent's icon labels). */
fun size(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

// Shared bags: Material's TopAppBar for ScreenContent2 (its expandedHeight in dp as a Float).

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopAppBar(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    expandedHeight: Float = androidx.compose.material3.TopAppBarDefaults.TopAppBarExpandedHeight.value,
    windowInsets: androidx.compose.foundation.layout.WindowInsets = androidx.compose.material3.TopAppBarDefaults.windowInsets,
    colors: androidx.compose.material3.TopAppBarColors = androidx.compose.material3.TopAppBarDefaults.topAppBarColors(),
) {
    androidx.compose.material3.TopAppBar(title, modifier, navigationIcon, actions, expandedHeight.dp, windowInsets, colors)
}


// The chat theme's input and background colours as Compose's packed long, for Java callers (PinButtonContent).
fun inputColor(): Long = ChatThemes.getInputColor().value.toLong()
fun backgroundColor(): Long = ChatThemes.getBackgroundColor().value.toLong()

// Vectors for decompiled Java (ActionButtonContent2's like heart): the builder with its dp size and its $default mask
// (32: no tint, 64: the default blend mode), a path added with its fill, a solid brush, and colours as packed Longs.

fun vectorBuilder(name: String, width: Float, height: Float, viewportWidth: Float, viewportHeight: Float, tintColor: Long, tintBlendMode: Int, autoMirror: Boolean, defaults: Int): ImageVector.Builder =
    ImageVector.Builder(name, width.dp, height.dp, viewportWidth, viewportHeight,
        if (defaults and 32 != 0) Color.Unspecified else Color(tintColor.toULong()),
        // The blend mode's class takes no Int from outside its library: the default, SrcIn, is the one the callers use.
        androidx.compose.ui.graphics.BlendMode.SrcIn,
        autoMirror)

fun addPath(builder: ImageVector.Builder, nodes: List<androidx.compose.ui.graphics.vector.PathNode>, fillType: Int, fill: androidx.compose.ui.graphics.Brush): ImageVector.Builder =
    builder.addPath(nodes, if (fillType == 1) androidx.compose.ui.graphics.PathFillType.EvenOdd else androidx.compose.ui.graphics.PathFillType.NonZero, fill = fill)

fun solidColor(color: Long): androidx.compose.ui.graphics.Brush = androidx.compose.ui.graphics.SolidColor(Color(color.toULong()))

/** An ARGB colour (0xAARRGGBB) as the packed Long that Java callers hand on. */
fun argbColor(argb: Long): Long = Color(argb).value.toLong()

// The theme's light accent, primary and secondary text colours as packed longs, and a size in sp as TextUnit's packed
// Long (see textUnit), for decompiled callers.
fun lightAccent(): Long = ChatThemes.getLightAccent().value.toLong()
fun primaryColor(): Long = ChatThemes.getPrimaryColor().value.toLong()
fun textSecondary(): Long = ChatThemes.getTextSecondary().value.toLong()
fun sp(value: Int): Long = 0x1_0000_0000L or (value.toFloat().toRawBits().toLong() and 0xFFFF_FFFFL)

// Kotlin callers holding a composer, with named arguments (ButtonLabelLambda): the app's text line and an icon. The
// arguments they leave out keep the composables' defaults (the mask's bits).
fun ShowTextLine(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: androidx.compose.ui.text.font.FontWeight? = null,
    textAlign: androidx.compose.ui.text.style.TextAlign? = null,
    composer: Composer,
) {
    val size = if (fontSize.isSp) 0x1_0000_0000L or (fontSize.value.toRawBits().toLong() and 0xFFFF_FFFFL) else 0L
    ComposeCalls.ShowTextLine(text, modifier, color.value.toLong(), size, null, fontWeight, null, 0L, null, textAlign, 0L, 0, false, 0, 0, null, null,
        composer, 0, 0, 130512)
}

object ChatButton {
    fun drawButtonIcon(vector: ImageVector, contentDescription: String?, modifier: Modifier = Modifier, tint: Color = Color.Unspecified, composer: Composer) =
        ComposeCalls.Icon(vector, contentDescription, modifier, tint.value.toLong(), composer, 0, if (tint == Color.Unspecified) 8 else 0)
}

/** [color] (a Color's packed value, as Java holds it) with its alpha set to [alpha]. */
fun withAlpha(color: Long, alpha: Float): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()

// Home: the search field's TextFieldDefaults.colors (ChatListContent2 kind 3): its containers, cursor and indicator lines.
@Composable
fun textFieldColors(focusedContainer: Long, unfocusedContainer: Long, disabledContainer: Long, cursor: Long, indicator: Long): androidx.compose.material3.TextFieldColors =
    androidx.compose.material3.TextFieldDefaults.colors(
        focusedContainerColor = colorOf(focusedContainer), unfocusedContainerColor = colorOf(unfocusedContainer),
        disabledContainerColor = colorOf(disabledContainer), cursorColor = colorOf(cursor),
        focusedIndicatorColor = colorOf(indicator), unfocusedIndicatorColor = colorOf(indicator),
    )

/** The app's error colour (a Color's packed value, as Java holds it): the member menu's "Remove from group". */
fun errorColor(): Long = app.chat.ui.ErrorColor.value.toLong()

/**
 * Runs [content] in the composition of [composer], for decompiled Kotlin classes that implement a composable
 * lambda's JVM shape (composer and changed int as plain parameters) and lay out composables in it (SettingsButtonContent).
 */
fun composeWith(composer: Composer, content: @Composable () -> Unit) {
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit)(composer, 0)
}

// CallLinkContent's pieces: the button colours of its accent buttons and white (as Java holds colours).

@Composable
fun buttonColors(container: Long, content: Long): androidx.compose.material3.ButtonColors =
    androidx.compose.material3.ButtonDefaults.buttonColors(containerColor = Color(container.toULong()), contentColor = Color(content.toULong()))

fun white(): Long = Color.White.value.toLong()

// A picture from a file, URL or other model (coil's AsyncImage), for decompiled callers holding a composer.
@Composable
fun AsyncImage(model: Any?, contentDescription: String?, modifier: Modifier, contentScale: androidx.compose.ui.layout.ContentScale) {
    coil.compose.AsyncImage(model, contentDescription, modifier, contentScale = contentScale)
}

// ContentLambda2's tabs: material3's Tab with its text.
@Composable
fun Tab(selected: Boolean, onClick: () -> Unit, text: @Composable () -> Unit) {
    androidx.compose.material3.Tab(selected = selected, onClick = onClick, text = text)
}

// The note composer's pieces (NewNoteContent): its spinner, its text style, the Switch colours and their blend.

@Composable
fun CircularProgressIndicator(
    modifier: Modifier = Modifier,
    color: Long = ProgressIndicatorDefaults.circularColor.value.toLong(),
    strokeWidth: Float = ProgressIndicatorDefaults.CircularStrokeWidth.value,
    trackColor: Long = ProgressIndicatorDefaults.circularIndeterminateTrackColor.value.toLong(),
    strokeCap: Int = strokeCaps.indexOf(ProgressIndicatorDefaults.CircularIndeterminateStrokeCap),
) {
    androidx.compose.material3.CircularProgressIndicator(modifier, colorOf(color), strokeWidth.dp, colorOf(trackColor), strokeCaps[strokeCap])
}

/** A text style of [color], [fontSize], [fontWeight] and [lineHeight] (colours and sizes packed, as Java holds them). */
fun textStyle(color: Long, fontSize: Long, fontWeight: FontWeight?, lineHeight: Long): androidx.compose.ui.text.TextStyle =
    androidx.compose.ui.text.TextStyle(color = colorOf(color), fontSize = textUnit(fontSize), fontWeight = fontWeight, lineHeight = textUnit(lineHeight))

/** [color] drawn over [background] (packed colours). */
fun compositeOver(color: Long, background: Long): Long = colorOf(color).compositeOver(colorOf(background)).value.toLong()

/** Material's SwitchColors from sixteen packed colours, in its constructor's order. */
fun switchColors(
    checkedThumb: Long, checkedTrack: Long, checkedBorder: Long, checkedIcon: Long,
    uncheckedThumb: Long, uncheckedTrack: Long, uncheckedBorder: Long, uncheckedIcon: Long,
    disabledCheckedThumb: Long, disabledCheckedTrack: Long, disabledCheckedBorder: Long, disabledCheckedIcon: Long,
    disabledUncheckedThumb: Long, disabledUncheckedTrack: Long, disabledUncheckedBorder: Long, disabledUncheckedIcon: Long,
): androidx.compose.material3.SwitchColors = androidx.compose.material3.SwitchColors(
    colorOf(checkedThumb), colorOf(checkedTrack), colorOf(checkedBorder), colorOf(checkedIcon),
    colorOf(uncheckedThumb), colorOf(uncheckedTrack), colorOf(uncheckedBorder), colorOf(uncheckedIcon),
    colorOf(disabledCheckedThumb), colorOf(disabledCheckedTrack), colorOf(disabledCheckedBorder), colorOf(disabledCheckedIcon),
    colorOf(disabledUncheckedThumb), colorOf(disabledUncheckedTrack), colorOf(disabledUncheckedBorder), colorOf(disabledUncheckedIcon),
)
