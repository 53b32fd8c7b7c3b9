package app.chat.ui

import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.runtime.MutableState
import app.tasks.AccountManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellationException

/*
 * Steps that ChatActionTask3's and ChatActionTask's kinds start.
 */

/**
 * Fetches the animated emoji catalog (EmojiCatalogLoader, once a week) for the emoji settings (ChatActionTask3 kind 0):
 * [progress] reaches 1 when done, [status] tells how many there are, [error] why there are none.
 */
suspend fun loadEmojis(context: android.content.Context, progress: MutableState<Float>, status: MutableState<String>, error: MutableState<String>) {
    error.value = ""
    val names = loadEmojiCatalog(context)
    progress.value = 1f
    if (names.isEmpty()) error.value = "Couldn't load the animated emoji. Check your connection." else status.value = "${names.size} animated emoji"
}

/**
 * Join with a call link (ChatActionTask3 kind 2), as the call link sheet's Join: a link the app can't read gives
 * "That isn't a call link" in [error]; else the server tells whose link it is (POST /v1/calllinks/{id}/use) into
 * [resolved], or its error into [error]; [loading] holds while it asks.
 */
@Suppress("UNCHECKED_CAST")
fun joinCallLink(scope: CoroutineScope, link: MutableState<String>, error: MutableState<*>, loading: MutableState<*>, resolved: MutableState<String?>) {
    val pair = app.call.CallLinks.parseCallLinkUrl(link.value)
    if (pair == null) {
        (error as MutableState<Any?>).value = "That isn't a call link"
        return
    }
    (loading as MutableState<Any?>).value = true
    scope.launch {
        runCatching { app.api.ApiService.useCallLink(pair.first) }
            .onSuccess { resolved.value = it }
            .onFailure { if (it is CancellationException) throw it; (error as MutableState<Any?>).value = it.message ?: "Couldn't open the link. Check your connection." }
        loading.value = false
    }
}

/** The reaction chosen under a message (ChatActionTask3 kind 8): the account reacts with it (a second time takes it back). */
suspend fun reactionStep(messenger: AccountManager, reaction: app.tasks.Reaction) {
    withContext(Dispatchers.IO) { messenger.reactToMessage(reaction.message, reaction.emoji) }
}


/**
 * The step that "Confirm it's you" guards (ChatActionTask kind 0): kind 1 lets in the new phone that asks to log in to
 * the account ([loginId], BlockPhoneTask, which signs this phone out); [busy] is set while it runs.
 */
class BiometricCallback(
    private val scope: CoroutineScope,
    private val busy: MutableState<Any?>,
    private val manager: AccountManager,
    private val loginId: String,
    private val context: android.content.Context,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        busy.value = true
        scope.launch {
            try {
                BlockPhoneTask(manager, loginId, kind == 1, context)()
            } finally {
                busy.value = false
            }
        }
    }
}

/** The icons of a scheduled message's two buttons (ChatComposeLambda kind 1): Edit, back into the field, and Cancel. */
object EntryParts {
    @JvmField
    val primaryActionIcon = (@androidx.compose.runtime.Composable {
        androidx.compose.material3.Icon(androidx.compose.material.icons.Icons.Rounded.Edit, "Edit")
    }) as androidx.compose.runtime.internal.ComposableLambda

    @JvmField
    val secondaryActionIcon = (@androidx.compose.runtime.Composable {
        androidx.compose.material3.Icon(androidx.compose.material.icons.Icons.Rounded.Close, "Cancel")
    }) as androidx.compose.runtime.internal.ComposableLambda
}
