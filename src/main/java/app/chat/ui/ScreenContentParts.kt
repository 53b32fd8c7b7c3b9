package app.chat.ui

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.backup.AppAccessor
import app.call.CallActionButton
import app.call.CallManager
import app.call.CallIconButton
import app.call.GroupCallManager
import app.chat.model.Folder
import app.compose.ComposeCalls
import app.location.LocationPoint
import app.tasks.AccountManager
import app.tasks.TaskState
import app.translation.local.LocalTranslator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// What ScreenContent2's kinds name and no other file defines: the labels of their buttons (ScreenLambdas), their
// actions and slots, the call buttons, the settings card and the app translation's download.

/** The labels of ScreenContent2's buttons and fields. */
object ScreenLambdas {
    @JvmField val recoveryKeyPrimaryLabel = (@Composable { _: RowScope -> Text("Copy") }) as ComposableLambda
    @JvmField val recoveryKeySecondaryLabel = (@Composable { _: RowScope -> Text("Share") }) as ComposableLambda
    @JvmField val editButtonLabel = (@Composable { _: RowScope -> Text("Edit") }) as ComposableLambda
    @JvmField val locationButtonLabel = (@Composable { _: RowScope -> Text("Open in maps") }) as ComposableLambda
    @JvmField val imageActionLabel = (@Composable { _: RowScope -> Text("Share") }) as ComposableLambda
    @JvmField val namedImageActionLabel = (@Composable { _: RowScope -> Text("Save") }) as ComposableLambda
    @JvmField val translatorButtonLabel = (@Composable { _: RowScope -> Text("Download") }) as ComposableLambda
    @JvmField val taskDialogButtonLabel = (@Composable { _: RowScope -> Text("Open settings") }) as ComposableLambda
    @JvmField val newFolderLabel = (@Composable { Text("New folder") }) as ComposableLambda
    @JvmField val newFolderPlaceholder = (@Composable { Text("Folder name") }) as ComposableLambda

    /** The "Translate messages" section: ButtonContent's auto-translate kind. */
    @JvmField val translateSectionContent = (@Composable { section: ColumnScope -> ButtonContent(23)(section) }) as ComposableLambda
}

/** The update's download dialog button (kind 1): the install settings, as the update screen's "Open settings"; kinds 4 and 0 the update button's download, then install (ChatListContent2's last kind, the update sheet's button in SheetContent). */
class DialogActions(private val controller: DownloadController, private val context: Context, private val task: TaskState, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 1) controller.openInstallSettings(context, task) else if (kind == 4 || kind == 0) controller.onAction(context, task) else controller.downloadAnyway(context, task)
    }
}

/** A state's setter from a field or a checkbox: kind 0 a Boolean, 11 and 12 the value as it comes (FolderList's picked folder, the folder to edit), any other the text without leading spaces (a folder's name). */
@Suppress("UNCHECKED_CAST")
class StateSetters(private val kind: Int, private val state: MutableState<*>) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 0) (state as MutableState<Any?>).value = value as Boolean
        else if (kind == 11 || kind == 12) (state as MutableState<Any?>).value = value
        else (state as MutableState<Any?>).value = (value as String).trimStart()
    }
}

/** A one-to-one call's buttons: kind 0 mute, 1 the speaker, 2 hang up. */
class CallActions(private val calls: CallManager, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> calls.toggleMute()
            1 -> calls.toggleSpeaker()
            else -> calls.endCall()
        }
    }
}

/** The call bar's round buttons. */
object CallButtons {
    /** [icon] and [label]: lit while [active]; a [color] (hang up) fills it instead. */
    @JvmStatic
    @JvmName("callToggle")
    @Composable
    fun callToggle(icon: ImageVector, label: String, active: Boolean = false, color: Color? = null, onClick: () -> Unit) {
        if (color != null) CallActionButton(icon, color, label, Color.White, onClick)
        else CallIconButton(icon, label, active, onClick)
    }
}

/** The rows of a list of usernames ([entries]): each by its shown name; a tap puts it in [state]. */
@Suppress("UNCHECKED_CAST")
class AccountListItems(private val entries: List<*>, private val accounts: AccountManager, private val state: MutableState<*>, private val kind: Int) :
    (LazyListScope) -> Unit {
    override fun invoke(list: LazyListScope) {
        list.items(entries.size) { index ->
            val user = entries[index] as String
            Text(accounts.displayName(user), Modifier.fillMaxWidth().clickable { (state as MutableState<Any?>).value = user }.padding(12.dp))
        }
    }
}

/** Edit: the [text] goes into [state], the field that edits it. */
@Suppress("UNCHECKED_CAST")
class AccountEditAction(private val accounts: AccountManager, private val text: String, private val state: MutableState<*>) : () -> Unit {
    override fun invoke() {
        (state as MutableState<Any?>).value = text
    }
}

/** A folder's checkbox (kind 3): whether the chat goes into [folder]. */
class MapEntryToggles(private val checked: SnapshotStateMap<Any?, Any?>, private val kind: Int, private val folder: Folder) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        checked[folder.folderId] = value as Boolean
    }
}

/**
 * ScreenContent2's other buttons: kind 19 opens [point] in a maps app and closes its sheet, 25 saves a picture to the
 * phone's Pictures under its name, 26 downloads the picked language of the app's translation.
 */
@Suppress("UNCHECKED_CAST")
class ScreenActions private constructor(private val kind: Int, private val a: Any?, private val b: Any?, private val c: Any?) : () -> Unit {
    constructor(kind: Int, point: LocationPoint, state: MutableState<*>, context: Context, approximate: Boolean) : this(kind, point, state, context)
    constructor(context: Context, name: String, bitmap: Bitmap, kind: Int) : this(kind, context, name, bitmap)
    constructor(translator: LocalTranslator, picked: MutableState<*>, loading: MutableState<*>, kind: Int) : this(kind, translator, picked, loading)

    override fun invoke() {
        when (kind) {
            19 -> {
                val point = a as LocationPoint
                val context = c as Context
                AppAccessor.lock.unlocked = true
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:${point.latitude},${point.longitude}?q=${point.latitude},${point.longitude}"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                (b as MutableState<Any?>).value = null
            }
            25 -> {
                val context = a as Context
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, "$b.png")
                    put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                }
                val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                val saved = uri != null && context.contentResolver.openOutputStream(uri)?.use { (c as Bitmap).compress(Bitmap.CompressFormat.PNG, 100, it) } == true
                Toast.makeText(context, if (saved) "Saved to Pictures" else "Couldn't save the picture", Toast.LENGTH_SHORT).show()
            }
            else -> {
                val code = (b as MutableState<Any?>).value as String? ?: return
                AppTranslation.download(code, b as MutableState<Any?>)
            }
        }
    }
}

/** The top bar's title: [title] (kind 4). */
class TitleContents(private val title: String, private val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 3 == 2 && composer.skipping) composer.skipToGroupEnd()
        else ComposeCalls.ShowTextLine(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
    }
}

private val backArrow = (@Composable { Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back") }) as ComposableLambda

/** The top bar's back button (kind 8): [onDismiss]. */
class DismissContents(private val onDismiss: () -> Any?, private val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 3 == 2 && composer.skipping) composer.skipToGroupEnd()
        else ComposeCalls.IconButton({ onDismiss() }, null, false, null, null, backArrow, composer, 196608, 30)
    }
}

/** The top bar's actions (kind 1): the screen's own [body]. */
class SlotContents(private val body: kotlin.jvm.functions.Function2<*, *, *>, private val kind: Int) : (RowScope, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(row: RowScope, composer: Composer, changed: Int) {
        if (changed and 17 == 16 && composer.skipping) composer.skipToGroupEnd()
        else (body as (Composer, Int) -> Unit)(composer, 0)
    }
}

/** A settings page's card around [content]. */
@Composable
fun SettingsCard(content: @Composable () -> Unit) {
    glassPanel { content() }
}

/** The app translation's language download (its progress while one runs, else null). */
object AppTranslation {
    /** The language that downloads now, or null. */
    val loading = mutableStateOf<Any?>(null)
    val downloadProgress: State<Float?> = derivedStateOf { if (loading.value != null) LanguageManager.progress.floatValue else null }

    /** Downloads [code]'s words and shows the app in it; [picked] and [loading] are cleared when it is done. */
    @Suppress("UNCHECKED_CAST")
    fun download(code: String, picked: MutableState<Any?>) {
        val language = LanguageManager.languages.firstOrNull { it.code == code } ?: return
        if (loading.value != null) return
        loading.value = code
        // On the main thread: the task's failure shows a toast.
        AppAccessor.messenger.scope.launch(kotlinx.coroutines.Dispatchers.Main, block = LanguageDownloadTask(language, LanguageManager.app, loading, null) as suspend CoroutineScope.() -> Unit)
        picked.value = null
    }
}

/** The app translation's card: the languages, a tap picks one into [picked] for the Download button (ScreenContent2's kind 11). */
class TranslatorContent(private val translator: LocalTranslator, private val context: Context, private val picked: MutableState<*>) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 3 == 2 && composer.skipping) composer.skipToGroupEnd()
        else ComposeCalls.TranslatorLanguages(translator, picked, composer, 0)
    }
}

@Suppress("UNCHECKED_CAST")
@Composable
fun TranslatorLanguages(translator: LocalTranslator, picked: MutableState<*>) {
    for (language in translator.languages) {
        RadioRow(language.label, (picked.value ?: translator.current) == language.code) { (picked as MutableState<Any?>).value = language.code }
    }
    ScreenContent2(translator, picked, AppTranslation.loading, 11).invoke(androidx.compose.runtime.currentComposer, 0)
}
