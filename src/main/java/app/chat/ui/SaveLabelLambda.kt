package app.chat.ui

import functions.CallbackFunction
import runtime.ComposeContext

class SaveLabelLambda(val showSave: Boolean) : CallbackFunction<Any?, ComposeContext, Int, Unit> {
    override fun invoke(r: Any?, composer: ComposeContext, intValue: Int) {
        // Skips only when the masked flags equal 16 and the composer can skip; otherwise the
        // "Save" or "Continue" label is drawn.
        if ((intValue and 0x11) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val text = if (showSave) "Save" else "Continue"
            TextRenderer.renderText(
                text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, composer, 0, 0, 131070
            )
        }
    }
}
