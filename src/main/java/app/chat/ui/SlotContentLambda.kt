package app.chat.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.windowInsetsPadding

/**
 * Wraps a composable slot and picks its layout by kind. Kinds 0 and 1 render the content as is.
 * Any other kind reads scope as PaddingValues and places the content in a full-size Column.
 */
internal class SlotContentLambda(
    private val content: @Composable () -> Unit,
    private val kind: Int,
) {
    @Composable
    operator fun invoke(scope: Any) {
        when (kind) {
            0 -> content()
            1 -> content()
            else -> {
                // A ClassCastException follows if a kind other than 0 or 1 gets a scope that is
                // not PaddingValues.
                val pad = scope as PaddingValues
                // The scaffold padding is applied first, then the keyboard inset, then a fixed 12
                // dp by 8 dp margin, so the content stays clear of the on-screen keyboard.
                Column(
                    modifier = Modifier.fillMaxSize().padding(pad).windowInsetsPadding(
                        WindowInsets.ime,
                    ).padding(horizontal = 12.dp, vertical = 8.dp),
                ) {
                    content()
                }
            }
        }
    }
}
