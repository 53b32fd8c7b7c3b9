/*
 * Renders one text line reading "Save" when showSave is true and "Continue" otherwise, skipping
 * the whole body when the changed flags allow it and the composer is skipping.
 */
package app.chat.ui

import androidx.compose.runtime.Composer
import app.compose.ComposeCalls

class SaveLabelLambda(val showSave: Boolean) : Function3<Any?, Composer, Int, Unit> {
    override fun invoke(r: Any?, composer: Composer, intValue: Int) {
        if ((intValue and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val text = if (showSave) "Save" else "Continue"
            ComposeCalls.ShowTextLine(
                text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, composer, 0, 0, 131070
            )
        }
    }
}
