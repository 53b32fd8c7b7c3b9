package app.chat.ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.model.Chat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The steps and lists of SheetLambda's sheets: the new call's chats, a list of picks, the language rows.

/**
 * The rows of a sheet's list. Kind 0 (the new call): each chat of [list], a tap closes the sheet ([second], a
 * function) and calls it by voice (StartCallAction, with [third] the context). Kind 11: each item of [list] by its
 * name, a tap puts it in [second] (a state) and closes the sheet that [third] holds open.
 */
@Suppress("UNCHECKED_CAST")
class ListItems(private val list: List<*>, private val second: Any?, private val third: Any?, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        (scope as LazyListScope).items(list.size) { index ->
            val item = list[index]
            val name = if (item is Chat) item.title else item.toString()
            Row(Modifier.fillMaxWidth().clickable {
                if (kind == 0) {
                    (second as () -> Any?)()
                    StartCallAction(third as Context, item as Chat, 1).invoke()
                } else {
                    (second as MutableState<Any?>).value = item
                    (third as MutableState<Any?>).value = false
                }
            }.padding(vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                if (item is Chat) ChatThemes.drawAvatar(item.title, item.avatar, 34.dp, item.isGroup)
                Text(name, Modifier.padding(start = 10.dp))
            }
        }
    }
}

/** A sheet's Done (kind 15): the sheet that [state] holds open closes. */
class ChatListHelper(private val kind: Int, private val state: MutableState<*>) : () -> Unit {
    override fun invoke() {
        @Suppress("UNCHECKED_CAST")
        (state as MutableState<Any?>).value = false
    }
}

/** One row of the language sheet: its code, its name and a second line. */
class ServiceItem(val id: String, val label: String, val detail: String)

/** The UI languages as the language sheet (SheetLambda's last kind) lists them, the one in use, and a download's progress (null while none runs). */
object AppServices {
    val items: List<ServiceItem> get() = LanguageManager.languages.map { ServiceItem(it.code, it.label, it.label) }
    val selectedId: State<String> get() = LanguageManager.currentLanguage
    val progress: MutableState<Float?> = mutableStateOf(null)
}

/** A language row's tap (kind 15): [pending] shows it picked while LanguageDownloadTask fetches and sets it. */
class ItemClickAction(
    private val item: ServiceItem,
    private val scope: CoroutineScope,
    private val pending: MutableState<*>,
    private val context: Context,
    private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val language = LanguageManager.languages.first { it.code == item.id }
        (pending as MutableState<Any?>).value = item.id
        AppServices.progress.value = 0f
        scope.launch(block = LanguageDownloadTask(language, context, pending, null) as suspend CoroutineScope.() -> Unit)
            .invokeOnCompletion { AppServices.progress.value = null }
    }
}
