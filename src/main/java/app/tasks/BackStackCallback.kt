package app.tasks

import androidx.navigation.NavHostController

/** A screen's navigation callback with one argument (a chat id); kind picks where it leads. */
class BackStackCallback(private val backStack: NavHostController, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(id: Any?) {
        when (kind) {
            // New chat: the chat opened takes the new-chat screen's place.
            1 -> backStack.navigate("chat/$id") { popUpTo("newchat") { inclusive = true } }
            // New group: the group created takes the new-group screen's place.
            3 -> backStack.navigate("chat/$id") { popUpTo("newgroup") { inclusive = true } }
            // Share: the last chat the share went to takes the share screen's place.
            2 -> backStack.navigate("chat/$id") { popUpTo("share") { inclusive = true } }
        }
    }
}
