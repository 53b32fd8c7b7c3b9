/*
 * One value-change callback whose kind, fixed at construction, selects how the incoming value is
 * cast, cut or filtered before it is stored in r. Most kinds only store the value. Kind 1 also
 * persists a cloud_off key, kind 9 reads r to scale a graphics layer, and kind 17 fills a lazy
 * list from NoteStore.
 */
package app.chat.ui

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.GraphicsLayerScope
import app.backup.AppAccessor
import app.chat.model.Folder
import app.tasks.NoteStore
import org.json.JSONObject
import androidx.compose.ui.unit.dp
import java.util.Locale

class SettingsUpdater(private val kind: Int, private val r: MutableState<Any?>) : Function1<Any?, Unit> {
    override fun invoke(o: Any?) {
        // Every branch casts o without checking, so a value of the wrong type for the kind throws
        // ClassCastException.
        when (kind) {
            0 -> r.value = o as Boolean
            1 -> {
                val enabled = o as Boolean
                r.value = enabled
                // Enabling deletes the cloud_off key and disabling stores "1" under it, so the
                // key's presence marks the off state.
                if (enabled) {
                    AppAccessor.database.deleteKv("cloud_off")
                } else {
                    AppAccessor.database.putStringKv("cloud_off", "1")
                }
            }
            2 -> r.value = o as Float
            // Longer input is cut, so a 310-character paste keeps only its first 300 characters.
            3 -> r.value = (o as String).take(300)
            4 -> r.value = o as Boolean
            5 -> r.value = o as Boolean
            6 -> r.value = o as String
            7 -> r.value = o as String
            // Keeps at most three digits, so "a1b2c3d4" becomes "123".
            8 -> r.value = (o as String).filter { it.isDigit() }.take(3)
            9 -> {
                val layer = o as GraphicsLayerScope
                // Here r is only read as a flag: true scales the layer to 125 percent and false
                // resets it to 100 percent.
                val scale = if (r.value as Boolean) 1.25f else 1.0f
                layer.scaleX = scale
                layer.scaleY = scale
            }
            // Stores the text wrapped as the JSON object {"e": text}.
            10 -> r.value = JSONObject().put("e", o as String)
            11 -> r.value = o as Long
            12 -> r.value = o as Folder
            13 -> r.value = o as Boolean
            14 -> r.value = (o as String).take(20)
            15 -> r.value = (o as String).take(20)
            16 -> {
                val s = o as String
                val trimmed = s.trim()
                // the limit is checked on the trimmed text, but the untrimmed input is kept
                if (trimmed.codePointCount(0, trimmed.length) <= 520) {
                    r.value = s
                }
            }
            17 -> {
                val scope = o as LazyListScope
                // The nested NoteStore.items are flattened so that each inner element gets its own
                // row.
                val list: List<Any?> = NoteStore.items.flatten().toList()
                val size = list.size
                val contentType = ListContentType(12, list)
                val itemContent = ListRowContent(list, r, 0)
                // No keys are passed, so rows are identified by their position, and r is handed to
                // each row's content.
                scope.items(
                    size,
                    null,
                    contentType,
                    composableLambdaInstance(-632812321, true, itemContent) as @Composable LazyItemScope.(Int) -> Unit,
                )
            }
            18 -> r.value = o as Boolean
            19 -> r.value = o as Uri?
            20 -> r.value = o as String
            // Lowercases with Locale.ROOT, keeps only letters, digits, underscores and dots, then
            // caps the result at 24 characters, so "Ann Lee!" becomes "annlee".
            21 -> r.value = (o as String).lowercase(Locale.ROOT).filter { it.isLetterOrDigit() || it == '_' || it == '.' }.take(24)
            22 -> r.value = (o as String).take(40)
            23 -> r.value = o as Boolean
            24 -> r.value = o as Boolean
            // Same cleanup as kind 21.
            25 -> r.value = (o as String).lowercase(Locale.ROOT).filter { it.isLetterOrDigit() || it == '_' || it == '.' }.take(24)
            26 -> {
                val uri = o as Uri?
                // a null result keeps the previous value
                r.value = uri ?: r.value as Uri?
            }
            27 -> r.value = (o as String).take(50)
            28 -> r.value = (o as String).take(12)
            else -> r.value = (o as String).take(40)
        }
    }
}

/** One row of a list to pick from: [item]'s text, marked while [picked] holds it; a tap picks it. */
@Composable
fun pickRow(item: Any?, picked: MutableState<Any?>) {
    // Equality, not identity, decides the check mark, so an equal copy of the picked item also
    // shows as picked.
    androidx.compose.material3.Text(
        (if (picked.value == item) "✓ " else "") + item.toString(),
        androidx.compose.ui.Modifier.fillMaxWidth().clickable { picked.value = item }.padding(horizontal = 16.dp, vertical = 12.dp),
    )
}
