/*
 * Renders a poll editor against state owned by the caller: the question text, a SnapshotStateList
 * of option strings and an allow-multiple flag. When kind is non-zero only a Create button
 * appears, which hands create and all three states to UiActionTask. Kind 0 shows the editable form
 * instead. Because the list and flags are snapshot state, edits made here, such as removing or
 * adding options, recompose this content and show up for anyone holding the same objects.
 */
package app.chat.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class PollEditorContent(
    private val options: SnapshotStateList<String>,
    private val text: MutableState<String>,
    private val allowMultiple: MutableState<Boolean>,
    private val kind: Int,
    private val create: (String, List<String>, Boolean) -> Unit = { _, _, _ -> },
) {

    @Composable
    operator fun invoke() {
        if (this.kind != 0) {
            // The button passes the same three pieces of state to UiActionTask with code 3.
            Button(onClick = UiActionTask(this.create, this.text, this.allowMultiple, this.options, 3) as () -> Unit) {
                Text("Create")
            }
        } else {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                // Reading text.value here subscribes this composition to the question, so each
                // keystroke written back through onValueChange redraws the field.
                val value = text.value
                TextField(
                    value = value,
                    onValueChange = { newValue ->
                        text.value = newValue
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Question") }
                )
                val numArr = options
                // Each option gets its own field, and StringSetter receives that row's index
                // together with the shared list.
                numArr.forEachIndexed { index, value2 ->
                    TextField(
                        value = value2,
                        onValueChange = StringSetter(index, numArr),
                        modifier = Modifier.fillMaxWidth().padding(top = 4.dp, start = 0.dp, end = 0.dp, bottom = 0.dp),
                        label = { Text("Option ${index + 1}") },
                        // A poll keeps at least two options, so removal is only offered above that
                        trailingIcon = if (numArr.size > 2) {
                            {
                                // Removal uses the index captured for this row during composition.
                                // The list shrinks at once, and the remaining fields renumber
                                // their labels on the next recomposition.
                                IconButton(onClick = { numArr.removeAt(index) }) {
                                    Icon(Icons.Default.Close, contentDescription = null)
                                }
                            }
                        } else null,
                        singleLine = true
                    )
                }
                // The button hides once the list reaches 12 entries, which caps how many options
                // the form offers; ClearListAction is built with code 0 and the list.
                if (options.size < 12) {
                    Button(onClick = { ClearListAction(0, options)() }) {
                        Text("Add option")
                    }
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The checkbox mirrors allowMultiple and writes each toggle straight back into
                    // it.
                    Checkbox(
                        checked = allowMultiple.value,
                        onCheckedChange = { newValue ->
                            allowMultiple.value = newValue
                        }
                    )
                    Text("  Allow multiple answers", fontSize = 14.sp)
                }
            }
        }
    }
}
