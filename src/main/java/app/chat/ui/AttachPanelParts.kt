package app.chat.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.chat.model.Chat
import app.chat.model.Message
import app.tasks.AccountManager

/*
 * The attach panel's entries that AnimatedVisibilityContent builds over the composer's send mode ([mode]: "attach" while
 * the panel is open, a send mode such as "once_text", null for none), the field's text and the message replied to.
 */

/** The panel's view-once message entry: the field's text goes view-once (send mode "once_text"), again to turn it off. */
class ToggleChat(val chat: Chat, val chatId: String, val mode: MutableState<Any?>) : () -> Unit {
    override fun invoke() {
        mode.value = if (mode.value == "once_text") null else "once_text"
    }
}

/**
 * The panel's entries for the field's text: kind 0 sends it without sound (sendSilently), kind 1 schedules it
 * (pickScheduleTime). Each ends the panel's mode.
 */
class ChatItemCallback private constructor(
    private val kind: Int,
    private val host: Any,
    private val accountManager: AccountManager,
    private val chatId: String,
    private val mode: MutableState<Any?>,
    private val editor: MutableState<Any?>,
    private val replyTo: MutableState<Any?>,
) : () -> Unit {
    constructor(haptics: HapticFeedbackHelper, accountManager: AccountManager, chatId: String, mode: MutableState<Any?>, editor: MutableState<Any?>, replyTo: MutableState<Any?>) :
        this(0, haptics, accountManager, chatId, mode, editor, replyTo)

    constructor(context: Context, mode: MutableState<Any?>, editor: MutableState<Any?>, accountManager: AccountManager, chatId: String, replyTo: MutableState<Any?>) :
        this(1, context, accountManager, chatId, mode, editor, replyTo)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if (kind == 0) sendSilently(host as HapticFeedbackHelper, accountManager, chatId, editor as MutableState<String>, replyTo as MutableState<Message?>, mode)
        else pickScheduleTime(host as Context, accountManager, chatId, editor as MutableState<String>, mode)
    }
}
