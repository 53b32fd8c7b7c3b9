/*
 * Writes a string into a fixed list slot, cut to at most 100 characters.
 */
package app.chat.ui

import androidx.compose.runtime.snapshots.SnapshotStateList

class StringSetter(
    val index: Int,
    val list: SnapshotStateList<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        list[index] = it.take(100)
    }
}
