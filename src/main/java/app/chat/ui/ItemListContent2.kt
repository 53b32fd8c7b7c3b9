/*
 * Renders the note at index in items as one lazy-list row, builds its five click handlers and
 * passes them to renderMessage. Each handler is created inside remember, keyed on the values it is
 * built from, so recomposition reuses the same instance until one of those inputs changes.
 */
package app.chat.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.tasks.AccountManager
import app.tasks.PubNote
import kotlinx.coroutines.CoroutineScope

@Composable
fun LazyItemScope.ItemListContent2(
    items: List<PubNote>,
    index: Int,
    actionQueue: SnapshotStateList<PubNote>,
    scope: CoroutineScope,
    repository: AccountManager,
    onClick: (Any?) -> Unit,
    context: Context
) {
    val item = items[index]
    // index is a key here, so the like handler is rebuilt when the row moves to another position,
    // even if the note is the same.
    val likeAction = remember(item, actionQueue, index, scope) {
        ToggleLikeAction(item, actionQueue, index, scope)
    }

    val menuHandler = remember(scope, repository, item, onClick, context) {
        LaunchSyncJob(scope, onClick, repository, item, context)
    }

    val moderationMenu = remember(scope, actionQueue, item, context) {
        ModerationMenu(scope, actionQueue, context, item)
    }

    val onImageClick = remember(item, repository, actionQueue, context) {
        ThreadDetailActivity(repository, item, actionQueue, context)
    }

    val onThreadClick = remember(scope, item, repository, actionQueue) {
        QuotedNoteSection(scope, repository, actionQueue, item)
    }

    renderMessage(
        item = item,
        onLikeClick = likeAction,
        onMenuClick = menuHandler,
        onModerationClick = moderationMenu,
        onImageClick = onImageClick,
        onThreadClick = onThreadClick
    )
}
