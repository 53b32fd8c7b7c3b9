package app.chat.ui

import android.location.LocationListener
import android.location.LocationManager
import java.io.IOException
import java.util.ArrayList
import model.ChatMessage
import model.SelectableEntry
import viewmodel.ChatViewModel

/**
 * kind picks the invoke behaviour. The call callbacks resume the continuation held in argument.
 */
class MultiCallback : R6.c_2, r7.f_2 {
    val kind: Int
    val target: Any?
    val argument: Any?

    constructor(target: Any?, kind: Int, argument: Any?) {
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    /**
     * This always uses kind 3. target is the listener list and argument the LocationManager.
     */
    constructor(listeners: ArrayList<*>, scope: c7.y, locationManager: LocationManager) {
        this.kind = 3
        this.target = listeners
        this.argument = locationManager
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val text = o as String
                (target as ChatViewModel).submit(argument as ChatMessage, text)
            }
            1 -> {
                val checked = o as Boolean
                val entry = argument as SelectableEntry
                val selection = target as R0.s_2
                // true adds the entry's id and false removes it, so repeated calls with the same
                // value leave one state.
                if (checked) {
                    selection.add(entry.id)
                } else {
                    selection.remove(entry.id)
                }
            }
            2 -> {
                // failures while cancelling are ignored
                try {
                    (target as v7.h_2).d()
                } catch (throwable: Throwable) {
                }
            }
            else -> {
                val locationManager = argument as LocationManager
                for (listener in target as List<LocationListener>) {
                    // Each removal is wrapped separately, so one failure does not stop the
                    // remaining listeners.
                    runCatching { locationManager.removeUpdates(listener) }
                }
            }
        }
        return Unit
    }

    override fun onFailure(call: r7.e_2, e: IOException) {
        // The failure is forwarded only while the call's j0 flag is clear. Otherwise the
        // continuation is not resumed here.
        if (!(call as v7.h_2).j0) {
            (argument as c7.j).resumeWith(Result.failure<r7.y>(e))
        }
    }

    override fun onResponse(call: r7.e_2, response: r7.y) {
        (argument as c7.j).resumeWith(Result.success(response))
    }
}
