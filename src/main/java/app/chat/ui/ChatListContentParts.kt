package app.chat.ui

import androidx.compose.runtime.MutableState

// The steps of ChatListContent2's pieces: a filter chip's tap, the confirm of a name with its chats, the search field's edit.

/** A filter chip's tap (kind 0): [state] takes the chip's [value]. */
class FilterClick(private val kind: Int, private val state: MutableState<Any?>, private val value: Any?) : () -> Unit {
    override fun invoke() {
        state.value = value
    }
}

/** The confirm button (kind 3): [onSubmit] gets the name, the chats and the other field's value. */
class SubmitAction(
    private val onSubmit: Function3<Any?, Any?, Any?, Any?>,
    private val chats: ArrayList<*>,
    private val nameState: MutableState<*>,
    private val otherState: MutableState<*>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        onSubmit(nameState.value, chats, otherState.value)
    }
}

/** The search field's edit (kind 8): the text typed becomes the query. */
class QueryChange(
    private val client: HapticFeedbackHelper,
    private val queryState: MutableState<Any?>,
    private val otherState: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(text: Any?): Any? {
        queryState.value = text as String
        return Unit
    }
}
