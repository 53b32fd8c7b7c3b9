package app.tasks

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import androidx.compose.runtime.Composer
import app.compose.ComposeCalls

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
        // The route arguments are never read; p3 and p4 are the composer and its changed flags.
        ComposeCalls.showUnlockOptions(this.host, BackStackAction(this.backStack, 19), p3 as Composer, p4 as Int)
        return Unit
    }

}
