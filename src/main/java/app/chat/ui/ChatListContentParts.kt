package app.chat.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The steps of ChatListContent2's pieces: a filter chip's tap, the confirm of a name with its chats, the search field's edit.

/** A filter chip's tap (kind 0): [state] takes the chip's [value]. */
class FilterClick(private val kind: Int, private val state: MutableState<Any?>, private val value: Any?) : () -> Unit {
    override fun invoke() {
        state.value = value
    }
}

/**
 * A form's submit. Kind 3, ChatListContent2's confirm button: [onSubmit] gets the name, the chats and the other field's
 * value. Kind 2, MessageDetailContent's submit: [onSubmit] gets the field's value in [scope], [busy] while it runs.
 */
class SubmitAction private constructor(
    private val kind: Int,
    private val onSubmit: Any,
    private val chats: ArrayList<*>?,
    private val nameState: MutableState<*>,
    private val otherState: MutableState<*>?,
    private val scope: CoroutineScope?,
) : () -> Unit {
    constructor(onSubmit: Function3<Any?, Any?, Any?, Any?>, chats: ArrayList<*>, nameState: MutableState<*>, otherState: MutableState<*>, kind: Int) :
        this(kind, onSubmit, chats, nameState, otherState, null)

    constructor(enabled: Boolean, onSubmit: (Any?) -> Unit, scope: CoroutineScope, busy: MutableState<Boolean>, state: MutableState<*>, context: Context, kind: Int) :
        this(kind, onSubmit, null, state, busy, scope)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if (kind == 2) {
            val busy = otherState as MutableState<Boolean>
            busy.value = true
            scope!!.launch {
                (onSubmit as (Any?) -> Unit)(nameState.value)
                busy.value = false
            }
        } else {
            (onSubmit as Function3<Any?, Any?, Any?, Any?>)(nameState.value, chats, otherState!!.value)
        }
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
