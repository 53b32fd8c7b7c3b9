/*
 * Pairs a shader fill with an alpha and exposes both through BrushStyleSpec, while brushId always
 * reports PackedColors.NONE.
 */
package app.brush

import graphics.Fill
import graphics.PackedColors
import graphics.ShaderFill

public class BrushStyle(
    public val value: ShaderFill,
    public val alphaValue: Float
) : BrushStyleSpec {
    override val alpha: Float
        get() = alphaValue

    override val brushId: Long
        get() =
            PackedColors.NONE

    override val brush: Fill
        get() = value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrushStyle) return false

        val otherStyle = other as BrushStyle
        if (value != otherStyle.value) return false
        // Float.compare is used instead of ==, so two NaN alphas count as equal and 0.0 differs
        // from -0.0, which matches the Float.hashCode used in hashCode.
        return java.lang.Float.compare(alphaValue, otherStyle.alphaValue) == 0
    }

    override fun hashCode(): Int {
        var i = value.hashCode() * 31
        i += java.lang.Float.hashCode(alphaValue)
        return i
    }

    override fun toString(): String {
        return "BrushStyle(value=" + value + ", alpha=" + alphaValue + ')'
    }
}
