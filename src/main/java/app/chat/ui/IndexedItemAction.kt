package app.chat.ui

/** Calls [action] with an index and the item at that index. */
class IndexedItemAction(private val kind: Int, private val action: (Int, Any?) -> Any?, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        when (kind) {
            // An index outside items throws IndexOutOfBoundsException before action runs.
            0 -> return action(index, items[index])
            else -> return action(index, items[index])
        }
    }
}
