/*
 * Navigates to a route built from two optional strings: kind 0 opens the qr route, and any other
 * kind opens a chat.
 */
package app.tasks

import androidx.navigation.NavController

class DeepLinkHandler(
    private val navigator: NavController,
    private val kind: Int,
) : Function2<String?, String?, Unit> {
    override fun invoke(first: String?, second: String?) {
        if (this.kind == 0) {
            navigator.navigate("qr?user=${first ?: ""}&chat=${second ?: ""}")
            return
        }
        // first!! throws when no chat id is given; both values are inserted into the route as they
        // are.
        navigator.navigate("chat/${first!!}${if (second != null) "?msg=$second" else ""}")
    }
}
