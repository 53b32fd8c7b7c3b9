/*
 * A network callback that asks the messenger API to reconnect whenever a network becomes
 * available.
 */
package app.tasks

import android.net.ConnectivityManager
import android.net.Network
import app.backup.AppAccessor

class ConnectivityReconnector : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        AppAccessor.messenger.api.reconnect()
    }
}
