package app.chat.ui

/**
 * The content type of the row at an index of [list], as LazyListScope.items(list) gives it: the rows of a
 * list that names no type of its own (kind 12, SettingsUpdater kind 17's) are all of one type.
 */
class ListContentType(private val kind: Int, private val list: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
