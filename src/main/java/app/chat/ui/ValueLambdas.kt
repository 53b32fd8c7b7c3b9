package app.chat.ui

import app.chat.model.Chat

/** The key of a list item: kind 12, a grid item's text, which a saved state can hold; kind 8, a chat's id. */
class ValueLambdas(private val kind: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = if (kind == 8) (item as Chat).id else item.toString()
}
