package app.chat.ui

import android.graphics.Bitmap
import android.graphics.Typeface
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** Three lambdas sharing one class, picked by [leaf]: a bitmap list item, a typeface
 *  resolver and a selection start handler. */
private class ComposeLambdaSwitch(
    private val captured: Any,
    private val leaf: Int,
) : (Any?, Any?, Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? = when (leaf) {
        0 -> {
            // This leaf reads only the second argument; images[index] throws if the index is out
            // of range.
            val index = p2 as Int
            val images = captured as List<Bitmap>
            val image = images[index]
            Image(
                bitmap = image.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth(1.0f)
                    .padding(4.dp),
                contentScale = q1.k_2.c,
            )
        }
        1 -> {
            // Only the family may be null; the other three casts throw on null.
            val fontFamily = p1 as FontFamily?
            val fontWeight = p2 as FontWeight
            val fontStyle = p3 as FontStyle
            val fontSynthesis = p4 as FontSynthesis
            val cache = captured as J1.c_2
            val result = (cache.Y as G1.e_2).b(fontFamily, fontWeight, fontStyle, fontSynthesis)
            val value: Any? = if (result !is G1.t_2) {
                // Keep the pending result so a later load can refresh the typeface.
                A.i0_2(result, cache.d0).also { cache.d0 = it }.X
            } else {
                result.b
            }
            // Either branch must yield a Typeface, or this cast throws.
            value as Typeface
        }
        else -> {
            val isPress = p1 as Boolean
            val coordinates = p2 as LayoutCoordinates
            var rawPosition = p3 as Offset
            val adjustment = p4 as z0.r_2
            val state = captured as z0.U_2
            val right = coordinates.size.width.toFloat()
            val bottom = coordinates.size.height.toFloat()
            // A position outside the layout is clamped onto its bounds.
            if (rawPosition.x !in 0f..right || rawPosition.y !in 0f..bottom) {
                // For a 200×100 layout, (-5, 130) becomes (0, 100).
                rawPosition = Offset(
                    rawPosition.x.coerceIn(0f, right),
                    rawPosition.y.coerceIn(0f, bottom),
                )
            }
            val position = z0.U_2.a(state, coordinates, rawPosition)
            // An unspecified position leaves the selection state untouched; the lambda still
            // returns Unit.
            if (position.isSpecified) {
                state.l(isPress)
                state.r = null
                state.o(position, Offset.Unspecified, false, adjustment)
                state.h.b()
                state.s = false
                state.p()
            }
            Unit
        }
    }
}
