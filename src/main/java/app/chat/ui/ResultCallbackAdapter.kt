package app.chat.ui

import callback.CallbackResult
import app.backup.ResultCallback

class ResultCallbackAdapter(
    val callback: () -> Any?,
    val kind: Int,
) : ResultCallback() {
    override fun onResult(result: CallbackResult) {
        // Both branches call callback the same way; result is never read.
        when (kind) {
            0 -> callback()
            else -> callback()
        }
    }
}
