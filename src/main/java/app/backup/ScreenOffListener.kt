package app.backup

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.lock.PinLock

/** On SCREEN_OFF the app lock's timer starts, as when the app goes to the background. */
class ScreenOffListener(private val lock: PinLock, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        lock.startAutoLock()
    }
}
