package app.chat.ui

import app.chat.model.Chat
import app.chat.model.Contact

/** The key of a LazyListBuilder kind 0 row: the contact's username. */
class ItemLambda(val kind: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = (item as Contact).username
}

/** The key of a LazyListBuilder kind 2 row: the chat's id. */
class SharedLambda(val kind: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = (item as Chat).id
}

/** The key of a public note's row (ListContent): the note's id. */
class ItemKeySelector(val kind: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = (item as app.tasks.PubNote).id
}
