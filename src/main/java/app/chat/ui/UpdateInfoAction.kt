/*
 * Click action for release info: kind 0 stores a seen marker keyed by the release code, and any
 * other kind snoozes only non-critical releases. Both paths then call next.
 */
package app.chat.ui

import app.backup.AppAccessor
import app.tasks.ReleaseInfo
import app.tasks.UpdateManager

class UpdateInfoAction(
    private val info: ReleaseInfo,
    private val next: () -> Unit,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // For example, code 42 gives the key update_major_seen_42 with value "1".
                AppAccessor.database.putStringKv("update_major_seen_" + info.code, "1")
                next.invoke()
            }
            else -> {
                if (!info.critical) UpdateManager.snooze(info)
                next.invoke()
            }
        }
    }
}
