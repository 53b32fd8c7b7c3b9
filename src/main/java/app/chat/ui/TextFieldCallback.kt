package app.chat.ui

import androidx.compose.runtime.MutableState

/** InputValidityLambda's button: hands the typed text to [callback]. */
class TextFieldCallback(
    private val callback: (Any?) -> Any?,
    private val text: MutableState<*>,
    val mode: Int,
) : () -> Unit {
    override fun invoke() {
        callback(text.value)
    }
}
