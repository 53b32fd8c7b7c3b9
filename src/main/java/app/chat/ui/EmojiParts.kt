package app.chat.ui

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tasks.AccountManager
import java.io.File
import org.json.JSONObject

/** The glow behind a glowing emoji, the sheet's second accent, and text on the accent. */
val GlowColor: Color get() = AppColors.secondaryAccent()
fun accentAltColor(): Color = AppColors.secondaryAccent()
fun onAccentColor(): Color = AppColors.onAccent()
fun mutedColor(): Color = AppColors.secondaryText()

// The everyday emoji of the Emoji tab.
private val plainEmoji = ("😀 😂 🥲 😍 😎 🤔 😴 😭 😡 👍 👎 👏 🙏 💪 🔥 ⭐ ✨ 🎉 ❤️ 💔 💯 ✅ ❌ 🚀 🌈 ☀️ 🌙 ⚡ 🍕 ☕ 🎵 🐱 🐶 🦊 🌹 🍀").split(' ')

/** The everyday emoji; a tap hands on the picked one as an emoji entry ({"e": …}). */
@Composable
fun EmojiGrid(onPick: (String) -> Unit, modifier: Modifier, columns: Int) {
    LazyVerticalGrid(GridCells.Fixed(columns), modifier) {
        items(plainEmoji) { e -> Text(e, Modifier.tappable(true) { onPick(JSONObject().put("e", e).toString()) }.padding(4.dp), fontSize = 24.sp) }
    }
}

/**
 * The animated emoji on offer: those of the catalog that EmojiFileCache keeps (EmojiCatalogLoader fetches it into
 * files/anim_emoji once a week), each as an emoji entry without an animation of its own.
 */
suspend fun loadEmojiPacks(context: Context): List<String> =
    EmojiFileCache.loadEmojiBases(context).map { JSONObject().put("e", it).put("an", "none").toString() }

/** The emoji picker's body: EmojiSheet, the pick written back into [emoji] (with the chosen animation on Set). */
@Composable
fun EmojiPickerContent(repository: AccountManager, preview: String, title: String, animation: MutableState<String>, tab: MutableIntState,
                       packs: List<String>, imagePicker: ManagedActivityResultLauncher<String, Uri?>, filePicker: ManagedActivityResultLauncher<String, Uri?>,
                       candidates: List<String>, emoji: MutableState<JSONObject>, pendingDelete: MutableState<String?>, current: String?, onSet: (String?) -> Unit) {
    val picked = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(picked.value) { picked.value?.let { runCatching { JSONObject(it) }.getOrNull() }?.let { emoji.value = it } }
    val items = remember(packs) { object : State<List<String>> { override val value = packs } }
    EmojiSheet(repository, preview, title, animation, tab, items, imagePicker, filePicker, candidates, picked, pendingDelete, current, onSet).Content()
}

/** The delete confirmation's Delete: the own emoji [key] leaves the account's list. */
@Composable
fun DeleteEmojiButton(repository: AccountManager, key: String, pendingDelete: MutableState<String?>) {
    TextButton(onClick = {
        app.backup.EmojiUtils.saveEmojiList(repository, app.backup.EmojiUtils.listEmojiFiles(repository).filter { it.optString("id") != key && it.toString() != key })
        pendingDelete.value = null
    }) { Text("Delete") }
}

@Composable
fun CancelDeleteButton(pendingDelete: MutableState<String?>) {
    TextButton(onClick = { pendingDelete.value = null }) { Text("Cancel") }
}

/**
 * An emoji drawn large ([size] dp), as a sticker "e:…" shows: its animation, fetched once into files/anim_emoji
 * (FileLoadJob), or the emoji itself while there is none (not in the catalog, or its download failed).
 */
@Composable
fun BigEmoji(emoji: String, size: Int, modifier: Modifier?) {
    val context = androidx.compose.ui.platform.LocalContext.current
    val file = remember(emoji) { mutableStateOf<File?>(null) }
    LaunchedEffect(emoji) { FileLoadJob(context, emoji, file).run() }
    val box = (modifier ?: Modifier).size(size.dp)
    ButtonComponents.showLottieAnimation(file.value, box) {
        androidx.compose.foundation.layout.Box(box, contentAlignment = androidx.compose.ui.Alignment.Center) { Text(emoji, fontSize = (size * 0.6f).sp) }
    }
}
