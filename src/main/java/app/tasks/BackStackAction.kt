package app.tasks

import androidx.navigation.NavHostController

/** A screen's navigation callback; [kind] names the screen and the way it goes. */
class BackStackAction(private val backStack: NavHostController, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // New chat: back to where it was opened from.
            3 -> backStack.popBackStack()
            // QR start: back to where it was opened from.
            18 -> backStack.popBackStack()
            // New group: back to where it was opened from.
            23 -> backStack.popBackStack()
            // Chat info: a chat left or deleted gives way to the list.
            1 -> backStack.popBackStack("home", false)
            // Home: new chat, new group, own profile, own QR link, lock now.
            6 -> backStack.navigate("newchat")
            7 -> backStack.navigate("newgroup")
            8 -> backStack.navigate("profile")
            9 -> backStack.navigate("qr")
            10 -> backStack.navigate("lock")
            // Chat: back to where it was opened from.
            17 -> backStack.popBackStack()
            // The security screen's way to the app lock's settings.
            15 -> backStack.navigate("lock")
            // The profile screen's way to the app lock's settings.
            21 -> backStack.navigate("lock")
            // Back from chat info (0), the security screen (14) and the app lock's settings (19).
            else -> backStack.popBackStack()
        }
    }
}
