package app.chat.ui

import androidx.compose.ui.layout.Placeable

/** Places the measured child at x = 0, vertically centered in [layoutHeight]. */
internal class HeightCenteringPlacement(
    private val child: Placeable,
    private val layoutHeight: Int,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // Integer halving: height 100 with a 61px child gives y = 19; a taller child gets a
        // negative y.
        with(scope) { child.place(0, (layoutHeight - child.height) / 2) }
    }
}
