/*
 * Bundles five chat-screen callbacks into one Function1. Each secondary constructor fixes
 * `$r8$classId` and spreads its arguments over the shared fields state, target, detail, extra, aux
 * and host. invoke then casts those fields back according to the id. Id 0 schedules a message, 1
 * fills a lazy grid, 2 fills a lazy list, 3 handles a chosen speech language, and any other id
 * handles a picked Uri. Fields must be read with the same mapping the matching constructor used,
 * or the casts in invoke fail.
 */
package app.chat.ui

import android.content.Context
import android.net.Uri
import app.backup.AppAccessor
import app.backup.ServiceStarter
import app.chat.model.ChatDatabase
import app.chat.model.Message
import app.lock.PinLock
import app.lock.SecretFileLocker
import app.tasks.AccountManager
import app.tasks.Lang
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Actions de l'écran de chat ; le cas est choisi par l'identifiant de classe.
internal class ChatScreenActions private constructor(
    private val `$r8$classId`: Int,
    private val state: MutableState<Any?>,
    private val target: Any?,
    private val detail: Any?,
    private val extra: Any?,
    private val aux: Any?,
    private val host: Any?,
) : Function1<Any?, Any?> {

    /**
     * Id 3: target is the scope, detail the label, extra the message, aux the result state and
     * host the context; state is the flag that case 3 sets to false.
     */
    constructor(
        visible: MutableState<Any?>,
        result: MutableState<Any?>,
        context: Context,
        scope: CoroutineScope,
        label: String,
        entry: Message,
    ) : this(3, visible, scope, label, entry, result, context)

    /**
     * Id 4: target is the scope, detail the PinLock, extra the int holder, aux the status state
     * and host the context, all handed to SecretFileLocker.
     */
    constructor(
        scope: CoroutineScope,
        context: Context,
        lock: PinLock,
        state: MutableState<Any?>,
        holder: MutableIntState,
        status: MutableState<Any?>,
    ) : this(4, state, scope, lock, holder, status, context)

    /**
     * Id 1: target is the item list, detail and extra are the two launchers (the first gets tile
     * variant 1, the second variant 0), aux is the selection and host is the preview.
     */
    constructor(
        items: List<*>,
        firstHeader: ActivityResultLauncher<*>,
        secondHeader: ActivityResultLauncher<*>,
        state: MutableState<Any?>,
        selection: MutableState<Any?>,
        preview: MutableState<Any?>,
    ) : this(1, state, items, firstHeader, secondHeader, selection, preview)

    /**
     * Id 2: target and extra are the two lists, detail is the label, aux is the database and host
     * is the row callback.
     */
    constructor(
        items: List<*>,
        otherItems: List<*>,
        onAction: Function2<Any?, Any?, Any?>,
        state: MutableState<Any?>,
        database: ChatDatabase,
        label: String,
    ) : this(2, state, items, label, otherItems, database, onAction)

    /**
     * Id 0: target is the repository, detail the chat id, extra the text to schedule, aux the
     * pending state and host the context used for the toast.
     */
    constructor(
        repository: AccountManager,
        chatId: String,
        text: String,
        context: Context,
        state: MutableState<Any?>,
        pending: MutableState<Any?>,
    ) : this(0, state, repository, chatId, text, pending, context)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?): Any? {
        when (`$r8$classId`) {
            0 -> {
                val at = p1 as Long
                val repository = target as AccountManager
                val chatId = detail as String
                val text = extra as String
                val database = repository.database
                // Inserts one scheduled row with a fresh UUID as its id, so each call adds a new
                // row; p1 is the send time stored in at.
                database.writableDatabase.execSQL(
                    "INSERT OR REPLACE INTO scheduled(id,chat_id,body,at) VALUES(?,?,?,?)",
                    arrayOf<Any>(AccountManager.newUuid(), chatId, text, at),
                )
                database.bumpVersion()
                // The draft for this chat is cleared only after the insert, and the service is
                // started from the repository's own context rather than the stored host.
                database.setDraft(chatId, "")
                ServiceStarter.start(repository.context)
                // Both UI states are reset before the toast: the text state to an empty string and
                // the pending state to null.
                state.value = ""
                (aux as MutableState<Any?>).value = null
                // The toast shows the send time formatted by ChatThemes.formatTime; a duration of
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(host as Context, "Will send " + ChatThemes.formatTime(at), 0).show()
            }
            1 -> {
                val grid = p1 as LazyGridScope
                // The two launcher tiles are added before the items, so in this case they always
                // come first in the grid.
                grid.item(content = composableLambdaInstance(-330313276, true, LauncherContent(detail as ManagedActivityResultLauncher<*, *>, 1)) as @Composable LazyGridItemScope.() -> Unit)
                grid.item(content = composableLambdaInstance(-59251347, true, LauncherContent(extra as ManagedActivityResultLauncher<*, *>, 0)) as @Composable LazyGridItemScope.() -> Unit)
                val keySelector = ValueLambdas(17)
                val items = target as List<*>
                // Cells are keyed through MappedListLambdas over keySelector and typed by
                // ListLambdas; each cell gets the list plus the state, selection and preview
                // states.
                grid.items(
                    items.size,
                    MappedListLambdas(5, keySelector, items),
                    null,
                    ListLambdas(6, items),
                    composableLambdaInstance(
                        699646206,
                        true,
                        ListItemContent(items, state, aux as MutableState<Any?>, host as MutableState<Any?>),
                    ) as @Composable LazyGridItemScope.(Int) -> Unit,
                )
            }
            2 -> {
                val column = p1 as LazyListScope
                val items = target as List<*>
                // Headers appear only for non-empty lists. For example, an empty items list and
                // three otherItems give no first header, then the second header and three rows.
                if (!items.isEmpty()) {
                    column.item(content = firstListHeader)
                }
                val keySelector = ValueLambdas(25)
                val onAction = host as Function2<Any?, Any?, Any?>
                column.items(
                    items.size,
                    MappedListLambdas(6, keySelector, items),
                    ListLambdas(7, items),
                    composableLambdaInstance(-632812321, true, ListRowContent(items, onAction, state, 3)) as @Composable LazyItemScope.(Int) -> Unit,
                )
                val otherItems = extra as List<*>
                if (!otherItems.isEmpty()) {
                    column.item(content = secondListHeader)
                }
                val otherKeySelector = ValueLambdas(27)
                val database = aux as ChatDatabase
                val label = detail as String
                column.items(
                    otherItems.size,
                    MappedListLambdas(7, otherKeySelector, otherItems),
                    ListLambdas(8, otherItems),
                    composableLambdaInstance(-632812321, true, ListItemContent(otherItems, onAction, database, label, 2)) as @Composable LazyItemScope.(Int) -> Unit,
                )
                // The labelled placeholder is added only when both lists are empty, after the two
                // empty item blocks.
                if (items.isEmpty() && otherItems.isEmpty()) {
                    column.item(content = composableLambdaInstance(-588283595, true, EmptyListContent(label, 2)) as @Composable LazyItemScope.() -> Unit)
                }
            }
            3 -> {
                val lang = p1 as Lang
                // The state flag is set to false first, then the chosen code is persisted under
                // speech_lang before the voice reply starts with that language.
                state.value = false
                AppAccessor.database.putStringKv("speech_lang", lang.code)
                startVoiceReply(
                    detail as String,
                    target as CoroutineScope,
                    aux as MutableState<Any?>,
                    host as Context,
                    extra as Message,
                    lang,
                )
            }
            else -> {
                // A null Uri does nothing. Otherwise the locker runs in a coroutine on the stored
                // scope, so invoke returns before the locker finishes.
                val uri = p1 as Uri?
                if (uri != null) {
                    val locker = SecretFileLocker(
                        host as Context,
                        detail as PinLock,
                        uri,
                        state as MutableState<String?>,
                        extra as MutableIntState,
                        aux as MutableState<String?>,
                    )
                    (target as CoroutineScope).launch { locker.run() }
                }
            }
        }
        // Every case returns Unit, so callers get no data back from invoke.
        return Unit
    }
}
