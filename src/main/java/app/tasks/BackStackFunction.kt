package app.tasks

import androidx.navigation.NavHostController

/** A screen's navigation callback with a chat id and an optional message id; kind picks where it leads: DeepLinkHandler's kinds. */
class BackStackFunction(backStack: NavHostController, kind: Int) : (Any?, Any?) -> Unit {
    private val link = DeepLinkHandler(backStack, kind)

    override fun invoke(id: Any?, msg: Any?) = link(id as String?, msg as String?)
}
