package app.chat.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Fills the message list: a login row and an archive row while no account is
 * signed in (unless [hideBanners] is set), then one row per entry of [items].
 */
class LazyMessageList(
    val hideBanners: Boolean,
    val archived: List<Any?>,
    val items: List<Any?>,
    val accountState: MutableState<*>,
    val onLogin: () -> Unit,
    val chatClient: HapticFeedbackHelper,
    val archiveState: MutableState<*>,
    val liveItems: SnapshotStateList<String>,
    val onItemAction: Function2<Any?, Any?, Unit>,
    val itemState: MutableState<*>
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // A user id of 0 counts as no signed-in account. Both banners use this same test.
        if (!hideBanners && BitmapFileHelper.userIdOf(accountState) == 0L) {
            scope.item(
                key =
                "login_nag",
                content = composableLambdaInstance(55410436, true, LockSettingsItem(onLogin, 0)).unchecked(),
                contentType = null
            )
        }

        if (!hideBanners && BitmapFileHelper.userIdOf(accountState) == 0L) {
            // Without an account, the archive row is still skipped when archived is empty.
            if (!archived.isEmpty()) {
                scope.item(
                    key =
                    "archived",
                    content = composableLambdaInstance(1386959661, true, SheetLambda(chatClient, archiveState, archived)).unchecked(),
                    contentType = null
                )
            }
        }

        // One row is added per entry of items. An empty list adds no rows beyond the banners.
        scope.items(
            items.size,
            ListItemMapper(8, MultiLambda(29), items) as (Int) -> Any,
            ListContentType(9, items),
            composableLambdaInstance(
                -632812321, true, SelectableItemListContent(
                    items as List<app.chat.model.Chat>, liveItems, chatClient, onItemAction, itemState
                )
            ).unchecked()
        )
    }
}

// A plain cast of a composable lambda to the item content type (see ActionHandler's).
@Suppress("UNCHECKED_CAST")
private fun <T> Any.unchecked(): T = this as T
