/*
 * Packs several one-argument callbacks and an OkHttp Callback into one class, with kind choosing
 * what invoke does to target and argument. Kinds 0 to 2 come from the general constructor; the
 * location constructor fixes kind 3, which invoke handles in its else branch. As an OkHttp
 * Callback it instead resumes the continuation stored in argument.
 */
package app.chat.ui

import android.location.LocationListener
import android.location.LocationManager
import java.io.IOException
import java.util.ArrayList
import app.chat.model.Contact
import app.chat.model.Message
import app.tasks.AccountManager

class MultiCallback : (Any?) -> Unit, okhttp3.Callback {
    val kind: Int
    val target: Any?
    val argument: Any?

    constructor(target: Any?, kind: Int, argument: Any?) {
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    /**
     * This constructor fixes kind to 3, so invoke removes every listener in the list from
     * locationManager.
     */
    constructor(listeners: ArrayList<*>, scope: kotlinx.coroutines.CoroutineScope, locationManager: LocationManager) {
        this.kind = 3
        this.target = listeners
        this.argument = locationManager
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Unit {
        when (kind) {
            0 -> {
                val text = o as String
                (target as AccountManager).reactToMessage(argument as Message, text)
            }
            1 -> {
                val checked = o as Boolean
                val entry = argument as Contact
                val selection = target as androidx.compose.runtime.snapshots.SnapshotStateList<String>
                // A checked box appends the username and an unchecked one removes its first
                // occurrence from the list.
                if (checked) {
                    selection.add(entry.username)
                } else {
                    selection.remove(entry.username)
                }
            }
            2 -> {
                // failures while cancelling are ignored
                try {
                    (target as okhttp3.Call).cancel()
                } catch (throwable: Throwable) {
                }
            }
            else -> {
                val locationManager = argument as LocationManager
                // Each removal runs in runCatching, so one failing listener does not stop the rest
                // from being removed.
                for (listener in target as List<LocationListener>) {
                    runCatching { locationManager.removeUpdates(listener) }
                }
            }
        }
    }

    override fun onFailure(call: okhttp3.Call, e: IOException) {
        // A failure on a canceled call resumes nothing here; any other failure resumes the
        // continuation with the IOException.
        if (!call.isCanceled()) {
            (argument as kotlinx.coroutines.CancellableContinuation<okhttp3.Response>).resumeWith(Result.failure<okhttp3.Response>(e))
        }
    }

    /**
     * Every response, whatever its status code, resumes the continuation successfully.
     */
    override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
        (argument as kotlinx.coroutines.CancellableContinuation<okhttp3.Response>).resumeWith(Result.success(response))
    }
}
