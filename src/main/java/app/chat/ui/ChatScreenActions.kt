package app.chat.ui

import android.content.Context
import android.net.Uri
import app.backup.AppAccessor
import app.backup.ServiceStarter
import app.chat.model.ChatDatabase
import app.chat.model.ChatEntry
import app.lock.PinLock
import app.lock.SecretFileLocker
import app.tasks.AccountManager
import app.tasks.Lang
import androidx.compose.runtime.MutableState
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
     * Each constructor fixes the case id and puts its arguments into target, detail, extra, aux
     * and host in its own order. invoke casts them back in that order, so a change on one side
     * must be matched on the other.
     */
    constructor(
        visible: MutableState<Any?>,
        result: MutableState<Any?>,
        context: Context,
        scope: h7.c_2,
        label: String,
        entry: ChatEntry,
    ) : this(3, visible, scope, label, entry, result, context)

    constructor(
        scope: h7.c_2,
        context: Context,
        lock: PinLock,
        state: MutableState<Any?>,
        holder: H0.i0_2,
        status: MutableState<Any?>,
    ) : this(4, state, scope, lock, holder, status, context)

    constructor(
        items: List<*>,
        firstHeader: d.i_2,
        secondHeader: d.i_2,
        state: MutableState<Any?>,
        selection: MutableState<Any?>,
        preview: MutableState<Any?>,
    ) : this(1, state, items, firstHeader, secondHeader, selection, preview)

    constructor(
        items: List<*>,
        otherItems: List<*>,
        onAction: Function2<Any?, Any?, Any?>,
        state: MutableState<Any?>,
        database: ChatDatabase,
        label: String,
    ) : this(2, state, items, label, otherItems, database, onAction)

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
                // p1 must be a Long; it is stored as the row's at value and shown in the toast.
                val at = p1 as Long
                val repository = target as AccountManager
                val chatId = detail as String
                val text = extra as String
                val database = repository.database
                // Each call uses a new uuid as the id, so repeating the call adds another
                // scheduled row instead of replacing one.
                database.writableDatabase.execSQL(
                    "INSERT OR REPLACE INTO scheduled(id,chat_id,body,at) VALUES(?,?,?,?)",
                    arrayOf<Any>(AccountManager.newUuid(), chatId, text, at),
                )
                database.bumpVersion()
                database.setDraft(chatId, "")
                // The service is started only after the row is written and the draft is cleared.
                ServiceStarter.start(repository.context)
                // The text state and the pending state are reset only after the row is saved.
                state.value = ""
                (aux as MutableState<Any?>).value = null
                h7.d_2.o(host as Context, "Will send " + formatTime(at), 0, "makeText(...)")
            }
            1 -> {
                val grid = p1 as q0.h_2
                q0.h_2.m(grid, P0.b_2(-330313276, LauncherTile(detail as d.i_2, 1), true))
                q0.h_2.m(grid, P0.b_2(-59251347, LauncherTile(extra as d.i_2, 0), true))
                val keySelector = KeySelector(17)
                val items = target as List<*>
                grid.n(
                    items.size,
                    IndexedKey(5, keySelector, items),
                    IndexedContentType(6, items),
                    P0.b_2(
                        699646206,
                        ListItemContent(items, state, aux as MutableState<Any?>, host as MutableState<Any?>),
                        true,
                    ),
                )
            }
            2 -> {
                val column = p1 as p0.i_2
                val items = target as List<*>
                // The first header appears only when items has entries; the second list follows
                // the same rule.
                if (!items.isEmpty()) {
                    p0.i_2.m(column, null, firstListHeader, 3)
                }
                val keySelector = KeySelector(25)
                val onAction = host as Function2<Any?, Any?, Any?>
                column.n(
                    items.size,
                    IndexedKey(6, keySelector, items),
                    IndexedContentType(7, items),
                    P0.b_2(-632812321, ListRowContent(items, onAction, state, 3), true),
                )
                val otherItems = extra as List<*>
                if (!otherItems.isEmpty()) {
                    p0.i_2.m(column, null, secondListHeader, 3)
                }
                val otherKeySelector = KeySelector(27)
                val database = aux as ChatDatabase
                val label = detail as String
                column.n(
                    otherItems.size,
                    IndexedKey(7, otherKeySelector, otherItems),
                    IndexedContentType(8, otherItems),
                    P0.b_2(-632812321, ListItemContent(otherItems, onAction, database, label, 2), true),
                )
                // The empty content appears only when both lists are empty; either header alone
                // rules it out.
                if (items.isEmpty() && otherItems.isEmpty()) {
                    p0.i_2.m(column, null, P0.b_2(-588283595, EmptyListContent(label, 2), true), 3)
                }
            }
            3 -> {
                val lang = p1 as Lang
                // The visible state is turned off and the chosen language is saved under
                // speech_lang before speech input starts.
                state.value = false
                AppAccessor.database().putStringKv("speech_lang", lang.code)
                startSpeechInput(
                    detail as String,
                    target as h7.c_2,
                    aux as MutableState<Any?>,
                    host as Context,
                    extra as ChatEntry,
                    lang,
                )
            }
            else -> {
                // A null uri launches nothing.
                val uri = p1 as Uri?
                if (uri != null) {
                    val locker = SecretFileLocker(
                        host as Context,
                        detail as PinLock,
                        uri,
                        state,
                        extra as H0.i0_2,
                        aux as MutableState<Any?>,
                        null,
                    )
                    (target as CoroutineScope).launch(block = locker)
                }
            }
        }
        return Unit
    }
}
