/*
 * Fills a LazyListScope with one entry per element of items, serving as the list's content lambda.
 * Both kinds pass the same size, a key mapper, a content-type mapper and item content that reads
 * items and style. They differ only in the helper kinds and key lambda they pass. Any p1 that is
 * not a LazyListScope throws ClassCastException.
 */
package app.chat.ui

class LazyListBuilder(
    val items: List<*>,
    val style: androidx.compose.runtime.snapshots.SnapshotStateList<String>,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val scope = p1 as androidx.compose.foundation.lazy.LazyListScope
        when (kind) {
            0 -> {
                val key = ItemLambda(14)
                val items = this.items
                val size = items.size
                val keys = ListItemMapper(3, key, items)
                val types = ListContentType(4, items)
                val itemContent = ListItemContent(items, style, 0)
                scope.items(size, keys as (Int) -> Any, types, androidx.compose.runtime.internal.composableLambdaInstance(-632812321, true, itemContent) as @androidx.compose.runtime.Composable androidx.compose.foundation.lazy.LazyItemScope.(Int) -> Unit)
                return Unit
            }

            else -> {
                val key = SharedLambda(10)
                val items = this.items
                val size = items.size
                // Unlike kind 0, every other kind needs items to be an ArrayList, and any other
                // List implementation throws ClassCastException here.
                val list = items as ArrayList<*>
                val keys = ListItemMapper(14, key, list)
                val types = ListContentType(18, list)
                val itemContent = ListItemContent(list, style, 2)
                scope.items(size, keys as (Int) -> Any, types, androidx.compose.runtime.internal.composableLambdaInstance(-632812321, true, itemContent) as @androidx.compose.runtime.Composable androidx.compose.foundation.lazy.LazyItemScope.(Int) -> Unit)
                return Unit
            }
        }
    }
}
