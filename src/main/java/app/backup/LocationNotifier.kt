package app.backup

import android.content.Context
import android.content.Intent
import app.location.LiveShareStore
import com.evdezo.chat.loc.LocationService

/** Keeps the location service in step with the live shares: running while any is active. */
object LocationNotifier {
    fun update(context: Context) {
        if (LiveShareStore.loadShares().isNotEmpty()) LocationService.start(context)
        else context.stopService(Intent(context, LocationService::class.java))
    }
}
