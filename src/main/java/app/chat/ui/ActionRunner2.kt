/*
 * Runs one of several actions chosen by the integer given at construction, as a no-argument
 * function. Types 0 to 6 perform a side effect and return Unit; type 7 and any other value return
 * Coil's image loader for the context.
 */
package app.chat.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.location.AppStateHolder
import app.location.OfflineCallback
import com.evdezo.chat.App
import org.maplibre.android.offline.OfflineManager

class ActionRunner2(val context: Context, val actionType: Int) : () -> Any? {

    override fun invoke(): Any? {
        // Types 0 and 2 both pass true to openCallActivity; types 1 and 3 both pass false.
        when (actionType) {
            0 -> {
                val ctx = context
                openCallActivity(ctx, true)
            }

            1 -> {
                val ctx = context
                openCallActivity(ctx, false)
            }

            2 -> {
                val ctx = context
                openCallActivity(ctx, true)
            }

            3 -> {
                val ctx = context
                openCallActivity(ctx, false)
            }

            4 -> {
                val ctx = context
                App.instance.callSession.unlocked = true
                // The package: URI names this app, so the system prompt asks to exempt only this
                // app from battery optimisation.
                ctx.startActivity(Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", Uri.parse("package:" + ctx.packageName)))
            }

            5 -> {
                val ctx = context
                App.instance.callSession.unlocked = true
                ctx.startActivity(Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", ctx.packageName))
            }

            6 -> {
                val ctx = context
                val callback = MapCacheActions(ctx, 2)
                // AppStateHolder is initialised before the ambient map cache clear starts; the
                // result goes to an OfflineCallback wrapping a MapCacheActions built with 2.
                AppStateHolder.init(ctx)
                OfflineManager.getInstance(ctx.applicationContext).clearAmbientCache(OfflineCallback(callback))
            }

            7 -> {
                return coil.Coil.imageLoader(context)
            }

            else -> {
                return coil.Coil.imageLoader(context)
            }
        }
        return Unit
    }
}
