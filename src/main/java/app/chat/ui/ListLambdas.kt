package app.chat.ui

/** The content type of the item at an index of [list] (kind 21: items(list)'s, all of one type). */
class ListLambdas(private val kind: Int, private val list: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
