/*
 * Compose parts for a location map screen: a dialog, a square preview box, a Map/Radar toggle, a
 * round text button, a tile attribution label and a marker painter. MapDialog and MapOverlay draw
 * nothing themselves. They gather the context, a text measurer and any state, then pass them to
 * MapDialogContent and BoxWithConstraintsContent. drawMarkers never projects coordinates itself,
 * because the caller supplies metersPerPixel and toScreen. Theme colours are read from ChatThemes
 * on each call, while the map background and the own-position halo use fixed colours.
 */
@file:JvmName("MapScreenParts")

package app.chat.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.location.LocationPoint
import java.util.ArrayList

/**
 * Fill of the square box that MapOverlay lays out behind its content.
 */
val MapBackgroundColor = Color(0xFF0E1116)

@Composable
@JvmName("appListSheet")
fun MapDialog(
	title: String,
	items: ArrayList<ItemInfo>,
	own: LocationPoint?,
	hint: String?,
	sub: String,
	onOpenApp: () -> Unit,
	onClose: () -> Unit,
) {
	val context = LocalContext.current
	val textMeasurer = rememberTextMeasurer()
	val lifecycle = LocalLifecycleOwner.current.lifecycle
	// The selection starts empty at index 0. It is kept across recompositions and passed on as
	// state holders, so MapDialogContent can read and change it.
	val selectedItem = remember { mutableStateOf<ItemInfo?>(null) }
	val selectedIndex = remember { mutableIntStateOf(0) }

	// Focus on the first live item, else on the first item
	val focus = (items.firstOrNull { it.visible } ?: items.firstOrNull())?.source

	// onClose serves both as the dismiss request and as an argument to the content, so closing
	// from outside the dialog and from inside it runs the same callback.
	Dialog(onDismissRequest = onClose, properties = DialogProperties()) {
		// focus is null when items is empty.
		MapDialogContent(
			lifecycle,
			context,
			items,
			own,
			textMeasurer,
			selectedIndex,
			selectedItem,
			onClose,
			title,
			focus,
			hint,
			sub,
			onOpenApp,
		)
	}
}

@Composable
fun CircleTextButton(text: String, onClick: () -> Unit) {
	// The click sits after the clip, so its ripple stays inside the 40dp circle.
	Box(
		modifier = Modifier
			.size(40.dp)
			.clip(CircleShape)
			.background(ChatThemes.getSurfaceColor())
			.border(1.dp, Color.White.copy(alpha = 0.08f), CircleShape)
			.clickable(onClick = onClick),
		contentAlignment = Alignment.Center,
	) {
		Text(
			text,
			color = Color.White,
			fontSize = 13.sp,
			fontWeight = FontWeight.Bold,
		)
	}
}

@Composable
@JvmName("mapOverlay")
fun MapOverlay(
	items: List<ItemInfo>,
	own: LocationPoint?,
	modifier: Modifier = Modifier,
) {
	val context = LocalContext.current
	val density = LocalDensity.current.density
	val textMeasurer = rememberTextMeasurer()

	// aspectRatio(1f) makes the box square. The clip comes before the background, so the fill gets
	// the rounded corners too.
	BoxWithConstraints(
		modifier = modifier
			.aspectRatio(1f)
			.clip(RoundedCornerShape(10.dp))
			.background(MapBackgroundColor)
	) {
		BoxWithConstraintsContent(items, own, context, density, textMeasurer)
	}
}

// "Map" is dimmed while isLiveLocation is false; both options stay clickable
@Composable
fun ModeSwitch(
	isMap: Boolean,
	isLiveLocation: Boolean,
	onChange: (Boolean) -> Unit,
) {
	Row(
		modifier = Modifier
			.clip(CircleShape)
			.background(ChatThemes.getSurfaceColor())
			.padding(2.dp),
	) {
		// An option is selected when isMap equals its value, so isMap false highlights "Radar".
		for ((value, label) in listOf(true to "Map", false to "Radar")) {
			val selected = isMap == value
			Text(
				label,
				modifier = Modifier
					.clip(CircleShape)
					.background(if (selected) ChatThemes.getPrimaryColor().copy(alpha = 0.18f) else Color.Transparent)
					.clickable { onChange(value) }
					.padding(horizontal = 10.dp, vertical = 3.dp),
				color = if (selected) {
					ChatThemes.getPrimaryColor()
				} else {
					// Dimming reaches only the unselected "Map" option. A selected "Map" uses the
					// primary colour even while live location is off.
					ChatThemes.getTextSecondary().copy(alpha = if (value && !isLiveLocation) 0.5f else 1f)
				},
				fontSize = 11.sp,
			)
		}
	}
}

@Composable
@JvmName("osmAttribution")
fun OsmAttribution(modifier: Modifier) {
	// The first padding leaves a 4dp margin outside the dark pill, and the second pads the text
	// inside it.
	Text(
		"© OpenStreetMap",
		modifier = modifier
			.padding(4.dp)
			.background(Color.Black.copy(alpha = 0.55f), RoundedCornerShape(4.dp))
			.padding(horizontal = 4.dp, vertical = 1.dp),
		color = ChatThemes.getTextSecondary(),
		fontSize = 8.sp,
	)
}

// Draws the own-position halo and the labelled item markers; toScreen returns null for points
// that can't be placed, which are skipped.
fun DrawScope.drawMarkers(
	textMeasurer: TextMeasurer,
	items: List<ItemInfo>,
	own: LocationPoint?,
	metersPerPixel: (Double) -> Float,
	toScreen: (Double, Double) -> Offset?,
) {
	val accent = ChatThemes.getPrimaryColor()
	if (own != null) {
		val latitude = own.latitude
		val center = toScreen(latitude, own.longitude)
		if (center != null) {
			val halo = Color(0xFF4AA3FF)
			// The halo radius is the accuracy in meters divided by meters per pixel at this
			// latitude, capped at the canvas's shorter side. For example, 50 m at 2 m/px gives a
			// 25 px halo.
			val accuracy = (own.accuracy / metersPerPixel(latitude)).coerceAtMost(size.minDimension)
			drawCircle(color = halo.copy(alpha = 0.12f), radius = accuracy, center = center)
			drawCircle(color = Color.White, radius = 7.dp.toPx(), center = center)
			drawCircle(color = halo, radius = 5.dp.toPx(), center = center)
		}
	}

	// false sorts before true, so live items are drawn last and stay on top. sortedWith returns a
	// new list and leaves items as it is.
	for (mark in items.sortedWith(compareBy { it.visible })) {
		val location = mark.source
		val center = toScreen(location.latitude, location.longitude) ?: continue
		val live = mark.visible

		if (live) {
			val accuracy = location.accuracy / metersPerPixel(location.latitude)
			// The accuracy ring is drawn only when it is wider than 10dp, so it never hides under
			// the marker. It is capped at the longer canvas side, unlike the own halo.
			if (accuracy > 10.dp.toPx()) {
				drawCircle(
					color = accent.copy(alpha = 0.14f),
					radius = accuracy.coerceAtMost(size.maxDimension),
					center = center
				)
			}
		}

		// The dark circle is 2dp larger than the marker and is drawn first, so it shows as an
		// outline.
		val markerR = (if (live) 12 else 9).dp.toPx()
		drawCircle(color = Color(0xFF0B0D11), radius = 2.dp.toPx() + markerR, center = center)
		drawCircle(
			color = if (live) accent else Color.White.copy(alpha = 0.7f),
			radius = markerR,
			center = center,
		)

		val style = TextStyle(
			color = if (live) ChatThemes.getSurfaceColor() else Color(0xFF0D1015),
			fontSize = if (live) 10.sp else 8.sp,
			fontWeight = FontWeight.Bold,
		)
		// Each title is measured on every draw. Half of its integer size is subtracted to centre
		// it, so a width of 31 px shifts the text 15 px left.
		val result = textMeasurer.measure(mark.title, style)
		drawText(
			textLayoutResult = result,
			topLeft = Offset(center.x - result.size.width / 2, center.y - result.size.height / 2),
		)
	}
}
