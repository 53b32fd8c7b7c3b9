/*
 * Bundles three unrelated behaviours behind one class, picked by `kind`, which each secondary
 * constructor fixes (0, 1 or 2) while storing its arguments in shared fields typed `Any`. Each
 * code path casts those fields back to the types its own constructor accepted. Kind 0 is called
 * through `invoke`, which posts a location message and may start a live share. `Content` draws
 * kind 1 as a list footer and any other kind as chat menu items.
 */
package app.chat.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evdezo.chat.App
import com.evdezo.chat.loc.LocationService
import app.location.LiveShare
import app.location.LiveShareStore
import app.location.LocationHelper
import app.location.LocationPoint
import app.tasks.AccountManager
import app.tasks.ChatSummary
import app.tasks.SendLocationMessage
import kotlinx.coroutines.launch

/**
 * kind 0: callback of the "send location" picker.
 * kind 1: footer item of the public notes list.
 * kind 2: chat menu items.
 */
class LocationShareLambda private constructor(
    val kind: Int,
    val ownerScope: Any,
    val visibleState: MutableState<Boolean>,
    val sharingState: Any?,
    val chatIdState: Any?,
    val contextHolder: Any?,
) {
    constructor(
        ownerScope: ChatClient,
        sharingState: AccountManager,
        chatIdState: String,
        contextHolder: Context,
        visibleState: MutableState<Boolean>,
    ) : this(0, ownerScope, visibleState, sharingState, chatIdState, contextHolder)

    constructor(
        ownerScope: SnapshotStateList<*>,
        visibleState: MutableState<Boolean>,
        sharingState: MutableState<String?>,
        chatIdState: MutableState<*>,
        contextHolder: MutableState<Boolean>,
    ) : this(1, ownerScope, visibleState, sharingState, chatIdState, contextHolder)

    constructor(
        ownerScope: ChatSummary,
        sharingState: () -> Unit,
        chatIdState: () -> Unit,
        visibleState: MutableState<Boolean>,
        contextHolder: MutableState<*>,
    ) : this(2, ownerScope, visibleState, sharingState, chatIdState, contextHolder)

    /**
     * Only valid for kind 0. Arguments are point, duration in milliseconds and the approximate flag, and
     * wrong types throw.
     */
    operator fun invoke(a: Any?, b: Any?, c: Any?) {
        // The casts run before any work, so wrong argument types throw before any state changes.
        shareLocation(a as LocationPoint, b as Long, c as Boolean)
    }

    @Composable
    fun Content(scope: Any?) {
        // Kind 1 goes to `renderItem`, and every other kind, 0 included, goes to `renderSection`.
        when (kind) {
            1 -> renderItem(scope)
            else -> renderSection(scope)
        }
    }

    private fun shareLocation(point: LocationPoint, durationMs: Long, approximate: Boolean) {
        // The picker is hidden and dismissed before sending, so it closes even if a later step
        // throws.
        visibleState.value = false
        (ownerScope as ChatClient).dismiss()
        val chatViewModel = sharingState as AccountManager
        val chatId = chatIdState as String
        val sender = chatViewModel.getUsername()
        val now = System.currentTimeMillis()
        // `until` is an absolute end time, or 0 when there is no duration; for example, a
        // `durationMs` of 900000 at `now` 1000 gives 901000, and 0 or a negative value gives 0.
        val sealed = LocationHelper.seal(
            point.copy(until = if (durationMs > 0L) now + durationMs else 0L,
                approximate = approximate))
        val messageText = sealed.toJson().toString()
        // Sending is launched on the account manager's scope, so this method returns before the
        // message is sent.
        chatViewModel.scope.launch(
            block = SendLocationMessage(chatViewModel, sender, chatId, now, messageText))
        // A live share is recorded only for a positive duration, and never for chat id "s:me".
        if (durationMs > 0L && chatId != "s:me") {
            val appContext = chatViewModel.context
            // Stop and replace any live share already running for this chat.
            val priorShareIds = LiveShareStore.loadShares()
                .filter { it.chat == chatId }
                .map { it.id }
            priorShareIds.forEach { App.accountManager().stopLocationSharing(it) }
            // The store is read again after the stops; entries for this chat are dropped and the
            // new share is appended, so exactly one entry remains for this chat.
            val prior = LiveShareStore.loadShares()
            LiveShareStore.saveShares(ArrayList(prior.filter { it.chat != chatId } +
                LiveShare(sealed.id, chatId, now + durationMs, approximate)))
            LocationService.start(appContext)
        }
        // The toast depends only on the duration, so it also appears for "s:me", where no live
        // share is stored.
        if (durationMs > 0L) Toast.makeText(contextHolder as Context,
            LanguageManager.translate("Sharing live location"), Toast.LENGTH_SHORT).show()
    }

    // Footer item: progress, action button, empty hint or end-of-list hint.
    @Composable
    private fun renderItem(scope: Any?) {
        Box(modifier = Modifier.fillMaxWidth().padding(20.dp), contentAlignment = Alignment.Center) {
            // While the flag is true, only the spinner is drawn.
            if (visibleState.value) {
                CircularProgressIndicator(modifier = Modifier.size(26.dp), color = AppColors.accent())
            } else {
                val messageState = sharingState as MutableState<String?>
                if (messageState.value != null) {
                    // Without keys, the `StateAction` is created once and keeps the first state
                    // object it received.
                    val onClick = remember { StateAction(29, chatIdState as MutableState<*>) }
                    TextButton(onClick = onClick as () -> Unit) {
                        ShowTextLine(messageState.value ?: "")
                    }
                } else if ((ownerScope as SnapshotStateList<*>).isEmpty()) {
                    ShowTextLine("No Public notes yet. Be the first: write a note and pick Public.",
                        color = AppColors.secondaryText(), fontSize = 13.sp)
                } else {
                    // For a non-empty list, the end-of-list hint shows only while this flag is
                    // true; otherwise the footer is empty.
                    if ((contextHolder as MutableState<Boolean>).value) {
                        ShowTextLine("You're all caught up",
                            color = AppColors.secondaryText(), fontSize = 12.sp)
                    }
                }
            }
        }
    }

    @Composable
    private fun renderSection(scope: Any?) {
        val chat = ownerScope as ChatSummary
        // An enabled chat gets one item; any other chat gets two.
        if (chat.isEnabled) {
            val onAction = sharingState as () -> Unit
            // Keyed on the callback, so a new lambda from the caller builds a new `MenuAction`.
            val onClick = remember(onAction) { MenuAction(onAction, visibleState, 11) }
            RaMenuItem(ChatMenuSingletons.enabledItemText, onClick, ChatMenuSingletons.enabledItemIcon)
        } else {
            val onFirst = remember { MenuStateAction(visibleState, contextHolder as MutableState<*>, 15) }
            RaMenuItem(ChatMenuSingletons.firstItemText, onFirst, ChatMenuSingletons.firstItemIcon)
            // The second item's label is composed from the chat itself rather than taken from
            // fixed text.
            val label: @Composable () -> Unit = { ChatMenuLabel(chat) }
            val onSecondAction = chatIdState as () -> Unit
            val onSecond = remember(onSecondAction) { MenuAction(onSecondAction, visibleState, 12) }
            RaMenuItem(label, onSecond, ChatMenuSingletons.secondItemIcon)
        }
    }
}
