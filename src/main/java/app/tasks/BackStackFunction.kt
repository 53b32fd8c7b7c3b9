package app.tasks

import androidx.navigation.NavHostController

/** A screen's navigation callback with a chat id and an optional message id; kind picks where it leads. */
class BackStackFunction(private val backStack: NavHostController, private val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(id: Any?, msg: Any?) {
        when (kind) {
            // Home: opens a chat, at the given message when there is one.
            1 -> backStack.navigate("chat/$id" + if (msg != null) "?msg=$msg" else "")
        }
    }
}
