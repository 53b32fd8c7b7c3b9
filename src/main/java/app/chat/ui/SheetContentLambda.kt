package app.chat.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The meaning of the argument depends on kind: 0 ignores it, any other kind casts it to
 * PaddingValues and throws otherwise.
 */
class SheetContentLambda(private val content: @Composable (Any) -> Unit, private val kind: Int) :
    @Composable (Any) -> Unit {
    @Composable
    override fun invoke(pad: Any) {
        when (kind) {
            // Sheet body: the content sits in a horizontally padded column.
            0 -> Column(Modifier.padding(horizontal = 18.dp)) { content(this) }

            // Scaffold body: the content receives the inner padding as a modifier.
            else -> content(Modifier.padding(pad as PaddingValues))
        }
    }
}
