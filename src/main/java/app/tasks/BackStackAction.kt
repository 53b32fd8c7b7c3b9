package app.tasks

import androidx.navigation.NavHostController

/**
 * A screen's navigation callback without arguments; kind picks where it leads. Kinds are added
 * as the screens that take them come into the build.
 */
class BackStackAction(private val backStack: NavHostController, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // New chat: back to where it was opened from.
            3 -> backStack.popBackStack()
            // QR start: back to where it was opened from.
            18 -> backStack.popBackStack()
            // New group: back to where it was opened from.
            23 -> backStack.popBackStack()
            // Home: new chat, new group, own profile, own QR link, lock now.
            6 -> backStack.navigate("newchat")
            7 -> backStack.navigate("newgroup")
            8 -> backStack.navigate("profile")
            9 -> backStack.navigate("qr")
            10 -> backStack.navigate("lock")
        }
    }
}
