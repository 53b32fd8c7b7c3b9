package app.backup

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.chat.ui.RaBaseColors
import java.lang.ref.WeakReference

/**
 * Paints each activity's window, its status and navigation bars, in the theme's colours: from the
 * first frame on, and again at once when the theme changes.
 */
object SessionConfigurator {
    private var colors: RaBaseColors? = null
    private var current = WeakReference<Activity>(null)

    private val painter = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = paint(activity)
        override fun onActivityResumed(activity: Activity) { current = WeakReference(activity) }
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    fun configure(app: Application, colors: RaBaseColors) {
        if (this.colors == null) app.registerActivityLifecycleCallbacks(painter)
        this.colors = colors
        current.get()?.let(::paint)
    }

    private fun paint(activity: Activity) {
        val c = colors ?: return
        activity.window.statusBarColor = c.barTop.toInt()
        activity.window.navigationBarColor = c.barBottom.toInt()
        activity.window.decorView.setBackgroundColor(c.background.toInt())
    }
}
