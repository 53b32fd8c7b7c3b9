/*
 * Builds the body of a confirm-delete dialog: a sentence describing what will be removed, and an
 * optional "also delete" checkbox. The sentence uses "it" only when `owner` has exactly one entry,
 * so an empty list also reads "them". A clause about leaving groups is added only when
 * `groupCount` is above zero. For example, three owners and two groups give "All messages and
 * media in them will be removed. You'll also leave 2 groups." The checkbox writes directly to
 * `alsoDeleteState`, which the caller reads.
 */
package app.chat.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.backup.AppAccessor
import app.chat.model.Chat

internal class DeleteMessagesDialogContent(
    private val owner: List<*>,
    private val groupCount: Int,
    private val selectedItems: List<Chat>,
    private val alsoDeleteState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        Column {
            ShowTextLine(
                buildString {
                    append("All messages and media in ")
                    append(if (owner.size == 1) "it" else "them")
                    append(" will be removed.")
                    if (groupCount > 0) {
                        append(" You'll also leave ")
                        append(if (groupCount == 1) "the group" else "$groupCount groups")
                        append(".")
                    }
                }
            )
            // The opt-in row is shown only when there is at least one selected chat.
            if (selectedItems.isNotEmpty()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { alsoDeleteState.value = !alsoDeleteState.value }
                        .padding(top = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Checkbox(
                        checked = alsoDeleteState.value,
                        onCheckedChange = { alsoDeleteState.value = it }
                    )
                    ShowTextLine(
                        if (selectedItems.size == 1) {
                            "Also delete for ${AppAccessor.messenger.displayName(selectedItems[0].userId)}"
                        } else {
                            "Also delete for the other people"
                        }
                    )
                }
            }
        }
    }
}
