package app.chat.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.tasks.AccountManager

/**
 * A "Mute for" chip (GroupSettingsContent kind 1): notifications muted for [span] ms from now, or with no end for -1,
 * kept under "notif_mute" as the message notifications read it, and shown through [until].
 */
class TimedAction(
    private val span: Long,
    private val until: MutableState<Long>,
    private val context: Context,
    private val accounts: AccountManager,
) : () -> Unit {
    override fun invoke() {
        val end = if (span < 0) -1L else System.currentTimeMillis() + span
        accounts.database.putStringKv("notif_mute", end.toString())
        until.value = end
    }
}
