/*
 * Turns a chosen name into navigation: 0 opens a view route, 1 and other values open a chat as
 * single top, and 2 pops the current screen and then opens the chat if the name isn't null.
 */
package app.tasks

internal class RouteCallback(
    private val nav: androidx.navigation.NavController,
    private val callbackType: Int,
) : (String?) -> Unit {
  override fun invoke(name: String?) {
    when (callbackType) {
      0 -> nav.navigate("view/$name")
      1 -> nav.navigate("chat/$name") { launchSingleTop = true }
      2 -> {
        nav.popBackStack()
        name?.let { nav.navigate("chat/$it") }
      }
      else -> nav.navigate("chat/$name") { launchSingleTop = true }
    }
  }
}
