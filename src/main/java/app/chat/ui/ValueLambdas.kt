package app.chat.ui

/** The key of a grid item (kind 12: its text, which a saved state can hold). */
class ValueLambdas(private val kind: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = item.toString()
}
