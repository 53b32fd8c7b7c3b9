package app.tasks

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import app.lock.showUnlockOptions

// Route content that shows the unlock options.
class SimpleRoute(
    private val host: FragmentActivity,
    private val backStack: NavHostController,
) : (Any?, Any?, Any?, Any?) -> Any {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?
    ): Any {
        // The route arguments are never read.
        showUnlockOptions(this.host, BackStackAction(this.backStack, 19))
        return Unit
    }

}
