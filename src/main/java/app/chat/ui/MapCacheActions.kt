/*
 * Dispatches three context-bound callbacks on `$r8$classId`: 0 acquires location, 1 re-acquires it
 * when permission is granted, and any other id toasts the Boolean result of a map-cache clear.
 */
package app.chat.ui

import android.content.Context
import app.location.LocationHelper

// 0 : active la localisation ; 1 : la relance si la permission est accordée ; sinon : toast du vidage du cache de carte.
internal class MapCacheActions(
    private val `$context`: Context,
    private val `$r8$classId`: Int,
) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        when (`$r8$classId`) {
            // Only case 0 returns something other than Unit: a DisposableCleanup over the same
            // context.
            0 -> return LocationHelper.acquire(`$context`).let { DisposableCleanup(`$context`, 1) }
            1 -> {
                if (LocationHelper.hasLocationPermission(`$context`)) {
                    LocationHelper.release(`$context`)
                    LocationHelper.acquire(`$context`)
                }
            }
            else -> android.widget.Toast.makeText(
                `$context`,
                if (p1 as Boolean) "Map cache cleared" else "Couldn't clear the map cache",
                0,
            ).show()
        }
        return Unit
    }
}
