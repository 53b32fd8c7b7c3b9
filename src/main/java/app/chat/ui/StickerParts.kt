package app.chat.ui

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.backup.AppAccessor
import app.backup.StickerChatHelper
import app.chat.model.Message
import app.chat.model.Sticker
import app.tasks.AccountManager
import app.tasks.PackPreview
import app.tasks.saveStickerImage
import android.net.Uri
import kotlinx.coroutines.launch
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A sticker of a grid: the app's Sticker (its id, picture, uploaded file and pack). */
typealias StickerItem = Sticker

/** A tap that can be switched off: [onClick] runs while [enabled]. */
fun Modifier.tappable(enabled: Boolean, onClick: () -> Unit): Modifier = clickable(enabled = enabled, onClick = onClick)

/** Colours of the sticker pack sheet. */
object Clock {
    val secondaryText get() = MutedText
    val accent get() = AppColors.accent()
    val accentVariant get() = AppColors.secondaryAccent()
    val onAccent get() = AppColors.onAccent()
    val errorText get() = ErrorColor
}

/** Adds the previewed [pack] to this account's packs (StickerChatHelper.importPack). */
fun addStickerPack(pack: PackPreview) = StickerChatHelper.importPack(app.backup.AppAccessor.messenger, pack)

/** One sticker cell: its picture (a plain square when it does not decode), described by [name]; [onLongClick] on a long press. */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
fun StickerCell(name: String, path: String, onLongClick: (() -> Unit)? = null, onClick: () -> Unit) {
    val bitmap = remember(path) { BitmapFactory.decodeFile(path)?.asImageBitmap() }
    Box(Modifier.padding(4.dp).aspectRatio(1f).clip(RoundedCornerShape(10.dp)).background(ChipUnselected)
        .semantics { contentDescription = name }.combinedClickable(onLongClick = onLongClick, onClick = onClick), contentAlignment = Alignment.Center) {
        if (bitmap != null) Image(bitmap, null, Modifier.fillMaxSize())
    }
}

/**
 * The stickers of a previewed [pack]: a tap adds the pack when it is not added yet and sends its sticker
 * ([onStickerClick], then [onAddPack]: UserActionCallback variant 2); with [editable], a last cell runs [onAddPack].
 */
fun LazyGridScope.stickerGridItems(pack: PackPreview, onStickerClick: (StickerItem) -> Unit, onAddPack: () -> Unit, editable: Boolean) {
    items(pack.items) { (name, file) ->
        StickerCell(name, file.path, onClick = UserActionCallback(pack, name, onStickerClick, onAddPack, 2))
    }
    if (editable) item { TextButton(onClick = onAddPack) { Text("+") } }
}

/**
 * The sticker picker over the chat's field: each pack of this account (My stickers first) with its stickers; a tap
 * sends one into [chatId] (ChatActionHandler kind 0), a long press asks and removes that sticker (BackgroundTask kind 11),
 * Delete asks and removes a pack with its stickers (PackDeleter); its tabs (ComposableScreenLambda 0, 2, 3) show the
 * emoji, the packs or one's own emoji instead.
 */
@Composable
fun StickerPicker(account: AccountManager, chatId: String, onClose: () -> Unit) {
    val version by account.database.versionFlow.collectAsState()
    val packs = remember(version) { listOf("mine") + account.database.allStickerPacks().map { it.id } }
    val confirm = remember { mutableStateOf<String?>(null) }
    val rename = remember { mutableStateOf<String?>(null) }
    val mine = remember { mutableStateOf("mine") }
    val removing = remember { mutableStateOf<Sticker?>(null) }
    val addStickers = androidx.activity.compose.rememberLauncherForActivityResult(androidx.activity.result.contract.ActivityResultContracts.OpenMultipleDocuments()) { uris ->
        addStickersToPack(uris, account.database.stickersIn("mine"), mine)
    }
    val send = remember(chatId) { ChatActionHandler(0, account, chatId) }
    val tab = remember { mutableStateOf(2) }
    Column(Modifier.fillMaxWidth().height(320.dp).verticalScroll(rememberScrollState()).padding(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Row(Modifier.weight(1f)) { for (t in listOf(0, 2, 3)) TextButton(onClick = { tab.value = t }) { ComposableScreenLambda(t)(currentComposer, 0) } }
            TextButton(onClick = onClose) { ShowTextLine("Close") }
        }
        if (tab.value == 2) for (pack in packs) {
            val stickers = remember(version, pack) { account.database.stickersIn(pack) }
            Row(verticalAlignment = Alignment.CenterVertically) {
                ShowTextLine(StickerChatHelper.getPackName(account, pack), Modifier.weight(1f))
                account.database.findStickerPack(pack)?.let { TextButton(onClick = { CopyStringAction(it, rename, 0).invoke() }) { ShowTextLine("Rename") } }
                if (pack != "mine") TextButton(onClick = PackDeleter(pack, confirm, 0)) { ShowTextLine("Delete pack") }
            }
            // My stickers start with the Add stickers tile (StickerMenuItems): the picked pictures join them.
            if (pack == "mine") androidx.compose.foundation.lazy.LazyRow(Modifier.height(72.dp)) { item { StickerMenuItems(addStickers, 2).invoke(this) } }
            LazyVerticalGrid(GridCells.Fixed(5), Modifier.fillMaxWidth().height((((stickers.size + 4) / 5) * 72).dp)) {
                items(stickers) { s -> StickerCell(s.id.substringAfter('_'), s.path, TaskRunnable(s, 12, removing)) { send(s); onClose() } }
            }
        }
        if (tab.value == 2 && packs.size == 1 && account.database.stickersIn("mine").isEmpty()) ShowTextLine("No stickers yet", color = MutedText)
        // Own emoji go uploaded as a sticker (ChatActionHandler's upload kind: StickerUploader).
        val own = remember(version) { app.backup.EmojiUtils.listEmojiFiles(account) }
        val sendOwn = remember(chatId) { ChatActionHandler(5, account, chatId) }
        if (tab.value == 3 && own.isNotEmpty()) LazyVerticalGrid(GridCells.Fixed(5), Modifier.fillMaxWidth().height((((own.size + 4) / 5) * 48).dp)) {
            ListContentBuilder(1, { sendOwn((it as org.json.JSONObject).getString("i")); onClose() }, own).invoke(this)
        }
        // Emoji go as an "e:" sticker (ChatActionHandler kind 3).
        val sendEmoji = remember(chatId) { ChatActionHandler(3, account, chatId) }
        if (tab.value == 0) PickerSheet(onClose, 200.dp) { sendEmoji(it) }
    }
    confirm.value?.let { pack ->
        AlertDialog({ confirm.value = null }, { TextButton(onClick = PackDeleter(pack, confirm, 3)) { Text("Delete") } },
            dismissButton = { TextButton({ confirm.value = null }) { Text("Cancel") } },
            title = { Text("Delete ${StickerChatHelper.getPackName(account, pack)}?") })
    }
    removing.value?.let { sticker ->
        AlertDialog({ removing.value = null }, { TextButton(onClick = { BackgroundTask(sticker, 11, removing).invoke() }) { ButtonLabelLambda(25)(this, currentComposer, 0) } },
            dismissButton = { TextButton({ removing.value = null }) { ButtonLabelLambda(26)(this, currentComposer, 0) } },
            title = { ComposableScreenLambda(4)(currentComposer, 0) })
    }
    // The pack's new name; its next shared sticker carries a manifest under it (StickerChatHelper.sharePack).
    rename.value?.let { pack ->
        val name = remember(pack) { mutableStateOf(StickerChatHelper.getPackName(account, pack)) }
        AlertDialog({ rename.value = null }, { TextButton({ renameStickerPack(name.value, pack, rename) }) { Text("Save") } },
            dismissButton = { TextButton({ rename.value = null }) { Text("Cancel") } },
            text = { OutlinedTextField(name.value, { name.value = it }, label = { ComposableScreenLambda(1)(currentComposer, 0) }, singleLine = true) })
    }
}

/** The pack of a received sticker [message]: loaded (StickerChatHelper.loadStickerPack), added, or a sticker sent from it. */
@Composable
fun StickerPackDialog(account: AccountManager, chatId: String, message: Message, onDismiss: () -> Unit) {
    val pack = remember { mutableStateOf<PackPreview?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val version by account.database.versionFlow.collectAsState()
    LaunchedEffect(message.id) {
        runCatching { withContext(Dispatchers.IO) { StickerChatHelper.loadStickerPack(account, message) } }
            .onSuccess { pack.value = it }.onFailure { error.value = it.message ?: "Couldn't load the pack" }
    }
    val added = remember(version, pack.value) { pack.value?.let { StickerChatHelper.hasStickerPack(account, it.id) } == true }
    val send = remember(chatId) { ChatActionHandler(0, account, chatId) }
    Dialog(onDismiss) {
        Column(Modifier.background(ChatThemes.getBackgroundColor()).padding(top = 12.dp)) {
            StickerPackSheet({ send(it); onDismiss() }, {}, pack, added, error).invoke(this)
        }
    }
}

/** Renames the pack [target] to [arg] and closes its rename dialog [extra] (ActionHandler's kind 7). */
fun renameStickerPack(arg: String, target: String, extra: MutableState<String?>) {
    val store = AppAccessor.database
    // The manifest is cleared along with the rename; bumpVersion runs after the write so
    // observers read the new row.
    store.getWritableDatabase().execSQL("UPDATE sticker_packs SET name=?, manifest=NULL WHERE id=?", arrayOf<Any?>(arg, target))
    store.bumpVersion()
    extra.value = null
}

/** The sticker manager's tiles (StickerMenuItems): the glass behind them and the label or icon on it. */
@Composable
fun GlassBackground(): androidx.compose.ui.graphics.Color = AppColors.glassOverlay()

@Composable
fun GlassContentColor(): androidx.compose.ui.graphics.Color = AppColors.accent()

/** The first commit's launches (StickerMenuItems' tiles, LiveShareContent's grant button) are RequestPermissionAction's kinds. */
typealias LauncherAction = RequestPermissionAction

/** Saves the picked pictures [arg] as stickers of the pack that [extra] names, [target] its stickers (ActionHandler's kind 8). */
fun addStickersToPack(arg: List<Uri>, target: List<*>, extra: MutableState<*>) {
    // Caps the total at 60: with 55 already present, at most 5 of the picked URIs are
    // saved.
    for (uri in arg.take(60 - target.size)) {
        val acc = AppAccessor.messenger
        val pack = extra.value as String
        acc.scope.launch { saveStickerImage(acc, uri, pack) }
    }
}
