/*
 * Item renderer for a lazy list, chosen by kind: kind 0 draws items as contact mention rows, and
 * any other kind draws them as animated emoji tiles built from JSON. The index p2 picks the item
 * from items, and p1 is unused. A tap passes the picked item to onItemClick.
 */
package app.chat.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.chat.model.Contact
import org.json.JSONObject

class ItemListContent3(
    private val kind: Int,
    private val onItemClick: (Any?) -> Unit,
    private val items: List<Any?>,
) {
    @Composable
    operator fun invoke(p1: Any?, p2: Int) {
        when (kind) {
            0 -> {
                // The cast throws if this list holds anything other than Contact for this kind.
                val it = items[p2] as Contact
                mentionRow(
                    name = it,
                    onClick = { onItemClick(it) }
                )
            }
            else -> {
                val url = items[p2] as JSONObject
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(4.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .clickable(true) { onItemClick(url) },
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The emoji gets the JSON as a string, while a click reports the JSONObject
                    // itself.
                    AnimatedEmoji(
                        json = url.toString(),
                        size = 40.dp
                    )
                }
            }
        }
    }
}
