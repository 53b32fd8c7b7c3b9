/*
 * Measures two children and positions them vertically around an anchor read from anchorState. The
 * second child prefers the space just below the anchor and otherwise moves above it, while the
 * first child always stacks above. The chosen side is written to expandedState during measurement,
 * and placement is handed to MeasuresLambda with the computed offsets.
 */
package app.chat.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref

class PinnedRowMeasurePolicy : MeasurePolicy {
	@JvmField
	val anchorState: androidx.compose.ui.geometry.Rect

	@JvmField
	val expandedState: MutableState<Boolean?>

	@JvmField
	val listState: State<Any?>

	@JvmField
	val reversed: Boolean

	constructor(anchorState: androidx.compose.ui.geometry.Rect, expandedState: MutableState<Boolean?>, listState: State<Any?>, reversed: Boolean) {
		this.anchorState = anchorState
		this.expandedState = expandedState
		this.listState = listState
		this.reversed = reversed
	}

	// The second child goes below the anchor when it fits above the bottom margin,
	// otherwise above the anchor; the first child sits above the anchor, kept inside the margins.
	override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
		// Children may be smaller than the parent, while the layout itself always takes the
		// maximum width and height.
		val childConstraints = constraints.copy(minWidth = 0, minHeight = 0)
		val placeable = measurables[0].measure(childConstraints)
		val placeable2 = measurables[1].measure(childConstraints)
		val width = constraints.maxWidth
		val height = constraints.maxHeight
		val spacing = 8.dp.roundToPx()
		val margin = 10.dp.roundToPx()
		// An empty first child takes no room, spacing included.
		val firstExtent = if (placeable.height > 0) placeable.height + spacing else 0
		val firstPos = Ref.IntRef()
		val secondPos = Ref.IntRef()
		val anchor = anchorState
		val belowAnchor = anchor.bottom.toInt() + spacing
		val secondHeight = placeable2.height
		val bottomLimit = height - margin
		// Example at 1px per dp: height 800, d 600 and second height 150 give belowAnchor 608, and
		// 758 <= 790, so the second child fits below.
		val fitsBelow = belowAnchor + secondHeight <= bottomLimit
		val anchorTop = anchor.top
		if (fitsBelow) {
			secondPos.element = belowAnchor
			firstPos.element = java.lang.Math.max(margin, anchorTop.toInt() - firstExtent)
		} else {
			// Example: b 300, second height 150 and first extent 58 put the second at 142 and the
			// first at 84. Had the first start been 4, both would shift down by 6 to respect the
			// top margin.
			secondPos.element = anchorTop.toInt() - spacing - secondHeight
			val firstStart = secondPos.element - firstExtent
			firstPos.element = firstStart
			if (firstStart < margin) {
				val shift = margin - firstStart
				firstPos.element = firstStart + shift
				secondPos.element += shift
			}
			// This clamp runs after the shift, so the bottom limit takes priority over the top
			// margin.
			secondPos.element = java.lang.Math.min(secondPos.element, bottomLimit - secondHeight)
		}
		// Written on every measure pass, so readers see the side chosen for the latest layout.
		expandedState.value = fitsBelow
		return layout(
			width,
			height,
			emptyMap(),
			MeasuresLambda(placeable, firstPos, placeable2, secondPos, listState, reversed, anchorState, margin, width, fitsBelow)
		)
	}
}
