package app.chat.ui

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A grid's "+" tile: a tap opens [launcher]'s picker for images. */
@Composable
fun launcherTile(launcher: ManagedActivityResultLauncher<String, *>) {
    Text("+", Modifier.clickable { launcher.launch("image/*") }.padding(16.dp))
}

/** A grid tile showing [item], marked while [picked] holds it; a tap hands it to [onPick]. */
@Composable
fun gridTile(item: Any?, picked: MutableState<Any?>, onPick: (Any?) -> Any?) {
    Text((if (picked.value == item) "✓ " else "") + item.toString(), Modifier.clickable { onPick(item) }.padding(16.dp))
}
