package app.chat.ui

/** The key of the item at an index of [list], through [key] (kind 17: items(list, key)'s key). */
class MappedListLambdas(private val kind: Int, private val key: (Any?) -> Any, private val list: List<*>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(list[index])
}
