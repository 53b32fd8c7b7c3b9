/*
 * Maps a position to the result of f applied to the list element at that position.
 */
package app.chat.ui

class ListItemMapper(private val index: Int, private val f: Function1<Any?, Any?>, private val list: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(idx: Int): Any? {
        val item: Any? = list[idx]
        return f.invoke(item)
    }
}
