/*
 * Passes the map library's file-source result to a MapCacheActions call: false on error and true
 * on success.
 */
package app.location

import app.chat.ui.MapCacheActions
import org.maplibre.android.offline.OfflineManager

internal class OfflineCallback(private val callback: MapCacheActions) : OfflineManager.FileSourceCallback {
    override fun onError(message: String) {
        callback(false)
    }

    override fun onSuccess() {
        callback(true)
    }
}
