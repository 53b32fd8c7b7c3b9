/*
 * Callback taking a mode and an index that either records the mode in modeState or forwards the
 * mode, the index and all captured send state to onSendAction.
 */
package app.chat.ui

import androidx.compose.runtime.MutableState
import androidx.activity.result.ActivityResultLauncher
import app.tasks.AccountManager

class ModeSelectListener(
    val modeState: MutableState<Any?>,
    val uiScope: HapticFeedbackHelper,
    val chatClient: AccountManager,
    val chatId: String,
    val ids: IntArray,
    val launcher: ActivityResultLauncher<Any?>,
    val sendState1: MutableState<*>,
    val sendState2: MutableState<*>,
    val sendState3: MutableState<*>
) : (String, Int) -> Unit {
    override fun invoke(mode: String, index: Int) {
        // A negative index only switches the mode
        if (index < 0) {
            modeState.value = mode
        } else {
            // Zero counts as a send, not a mode switch.
            onSendAction(uiScope, chatClient, chatId, ids, launcher, sendState1, sendState2, sendState3, mode, index)
        }
    }
}
