// ComposeLambdaSwitch's leaves 1 and 2, moved out of ComposeLambdaSwitch.kt as they stood there (out of the build):
// Compose's font-family typeface resolver and its text selection start handler, which R8 merged into the app's
// page row; no app code reaches them. Their imports: android.graphics.Typeface, androidx.compose.ui.geometry.Offset,
// androidx.compose.ui.geometry.isSpecified, androidx.compose.ui.layout.LayoutCoordinates,
// androidx.compose.ui.text.font.FontFamily, FontStyle, FontSynthesis, FontWeight.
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
