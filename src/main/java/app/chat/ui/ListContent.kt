/*
 * Builds the chat lazy list: a settings-button header bound to pin, one row per repository entry,
 * then a location-share footer. It receives the LazyListScope as an untyped argument and casts it.
 * Rows get keys and content types from mapper objects over repository. Each row receives the whole
 * list as PubNote, its index, the coroutine scope, account manager, listener and context.
 */
package app.chat.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.currentComposer
import app.tasks.AccountManager
import app.tasks.PubNote
import android.content.Context
import kotlinx.coroutines.CoroutineScope

internal class ListContent(
    private val repository: SnapshotStateList<Any?>,
    private val pin: MutableState<String>,
    private val items: CoroutineScope,
    private val translator: AccountManager,
    private val listener: (Any?) -> Unit,
    private val appContext: Context,
    private val first: MutableState<Boolean>,
    private val second: MutableState<String?>,
    private val third: MutableState<Boolean>,
    private val fourth: MutableState<Boolean>,
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        // Any argument other than a LazyListScope throws ClassCastException here.
        val lazyListScope = p1 as LazyListScope
        lazyListScope.item {
            SettingsButtonContent(4, pin).invoke(this, currentComposer, 0)
        }

        val keySelector = ItemKeySelector(8)
        val size = repository.size
        lazyListScope.items(
            count = size,
            key = ListItemMapper(1, keySelector, repository) as (Int) -> Any,
            contentType = ListContentType(11, repository),
        ) { index ->
            ItemListContent2(repository as List<PubNote>, index, repository as SnapshotStateList<PubNote>, items, translator, listener, appContext)
        }
        lazyListScope.item {
            LocationShareLambda(repository, first, second, third, fourth).Content(this)
        }
    }
}
