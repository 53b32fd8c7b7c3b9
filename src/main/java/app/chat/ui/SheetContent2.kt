/*
 * Shows an emoji grid of fixed height across the full width inside a column. Each picked value
 * goes, with the caller's callback, to the client's onSheetResult.
 */
package app.chat.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
fun ColumnScope.SheetContent2(height: Dp, storeRef: ChatClient, onResult: (Any?) -> Unit) {
    Column(Modifier.fillMaxWidth().height(height)) {
        EmojiGrid({ value ->
            storeRef.onSheetResult(value, onResult)
        }, Modifier.fillMaxWidth().height(height), 8)
    }
}
