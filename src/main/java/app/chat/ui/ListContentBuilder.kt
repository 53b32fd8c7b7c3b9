/*
 * Builds the content of a lazy list or grid from a fixed list. invoke receives the scope as Any
 * and casts it according to mode, then registers items.size entries. Each entry's key, content
 * type and body all read the same items list by index.
 */
package app.chat.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope

/**
 * Content of a LazyColumn (mode 0) or a LazyVerticalGrid (other modes): one item per entry
 * of [items].
 */
internal class ListContentBuilder(
    private val mode: Int,
    private val itemContent: (Any?) -> Unit,
    private val items: List<Any?>,
) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        // Any mode other than 0 expects a LazyGridScope, so passing a LazyListScope with such a
        // mode throws ClassCastException at the cast.
        when (mode) {
            0 -> {
                val list = p1 as LazyListScope
                val content = ItemListContent3(0, itemContent, items)
                // Key and content type are computed per index by the mapper objects, which also
                // hold items. The item body passes the item scope and the index on to the one
                // shared content object.
                list.items(items.size,
                    key = ListItemMapper(12, MappingFunction(7), items) as (Int) -> Any,
                    contentType = ListContentType(16, items)) { index ->
                    content.invoke(this, index)
                }
                // Returning Unit lets the class fit the Function1<Any, Any> shape.
                return kotlin.Unit
            }
            else -> {
                val grid = p1 as LazyGridScope
                val content = ItemListContent3(1, itemContent, items)
                grid.items(items.size,
                    key = ListItemMapper(16, MappingFunction(13), items) as (Int) -> Any,
                    contentType = ListContentType(20, items)) { index ->
                    content.invoke(this, index)
                }
                return kotlin.Unit
            }
        }
    }
}
