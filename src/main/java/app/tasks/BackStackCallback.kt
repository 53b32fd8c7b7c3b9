package app.tasks

import androidx.navigation.NavHostController

/** A screen's navigation callback with one argument (a chat id); kind picks where it leads: RouteCallback's kinds. */
class BackStackCallback(backStack: NavHostController, kind: Int) : (Any?) -> Unit {
    private val route = RouteCallback(backStack, kind)

    override fun invoke(id: Any?) = route(id as String?)
}
