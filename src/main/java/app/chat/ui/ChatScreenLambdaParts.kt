package app.chat.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.padding
import app.chat.model.Sticker
import app.tasks.AccountManager
import app.tasks.ChatEntry
import app.tasks.PackPreview
import app.tasks.Release
import java.io.File
import java.io.FileOutputStream

/*
 * Pieces that ChatScreenLambda's kinds call: the notifications switch's mute value (kind 15), the panic
 * look's picked picture (its image-picking kind), a previewed pack's sticker cell (kind 16) and the rows
 * and fixed items of its two-part and release lists (kinds 10 and 11, through ListItemContent).
 */

/**
 * Keeps [value] under "notif_mute" as the message notifications read it (0 off, -1 muted with no end, else the
 * end time) and shows it through [until].
 */
fun setMuteUntil(value: Long, until: MutableState<Long>, context: Context, accounts: AccountManager) {
    accounts.database.putStringKv("notif_mute", value.toString())
    until.value = value
}

/**
 * Saves the picture at [uri] as the panic look (panic_look.png, which the goodbye screen shows), scaled down
 * to at most 1080 px on its longer side. Throws when the picture cannot be read or decoded.
 */
fun saveScaledImage(context: Context, uri: Uri) {
    val bitmap = context.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        ?: throw IllegalArgumentException("not a picture")
    val longer = maxOf(bitmap.width, bitmap.height)
    val scaled = if (longer <= 1080) bitmap
    else Bitmap.createScaledBitmap(bitmap, bitmap.width * 1080 / longer, bitmap.height * 1080 / longer, true)
    FileOutputStream(File(context.filesDir, "panic_look.png")).use { scaled.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

/**
 * The sticker cell at an index of a previewed [pack]'s [items]: a tap hands the sticker to [onSticker], then
 * [onDone] runs.
 */
class StickerPickerLambda(
    val items: List<Pair<String, File>>,
    val pack: PackPreview,
    val onSticker: Function1<Any?, Any?>,
    val onDone: Function0<Any?>,
    val kind: Int,
) : Function4<Any?, Int, Composer, Int, Unit> {
    override fun invoke(scope: Any?, index: Int, composer: Composer, changed: Int) {
        val (name, file) = items[index]
        app.compose.composeWith(composer) {
            StickerCell(name, file.path) {
                onSticker(Sticker(pack.id + "_" + name, file.path, null, pack.id))
                onDone()
            }
        }
    }
}

/**
 * A row of ChatScreenLambda's lists whose pick is kept in [state] (ListItemContent with a state and kind):
 * kinds 1 and 2 an entry of the two-part list, marked while picked; kind 3 a release, open while picked.
 */
@Composable
fun listStateRow(item: Any?, state: MutableState<Any?>, kind: Int) {
    if (kind == 3) {
        val release = item as Release
        val open = state.value == release.version
        versionItem(release, open) { state.value = if (open) null else release.version }
    } else {
        val entry = item as ChatEntry
        RadioRow(entry.id, state.value == entry) { state.value = entry }
    }
}

/** The first part's line while it is empty (ChatScreenLambda kind 10). */
val reactionMenuState: @Composable LazyItemScope.() -> Unit = {
    ShowTextLine("Nothing here yet", Modifier.padding(16.dp), color = MutedText)
}

/** The divider between the two parts (ChatScreenLambda kind 10). */
val reactionMenuMeasureState: @Composable LazyItemScope.() -> Unit = {
    HorizontalDivider(Modifier.padding(vertical = 8.dp))
}

/** The second part's line while it is empty (ChatScreenLambda kind 10). */
val emptySecondListContent: @Composable LazyItemScope.() -> Unit = {
    ShowTextLine("Nothing here yet", Modifier.padding(16.dp), color = MutedText)
}
