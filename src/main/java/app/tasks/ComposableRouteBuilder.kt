/*
 * Maps a numeric route id to one screen composable, so one class can serve as the content of many
 * navigation destinations. Each call reads route arguments from p2 only when the chosen screen
 * needs them. It builds BackStackAction, BackStackFunction, BackStackCallback or BackgroundTask
 * objects from the shared back stack plus a fixed code, and passes p3 on as the Composer.
 */
package app.tasks

import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.chat.ui.BackgroundTask
import app.chat.ui.ChatListScreen
import app.chat.ui.ChatStartScreen
import app.chat.ui.ContactInfoPanel
import app.chat.ui.FilterableList
import app.chat.ui.MessageAttachment
import app.chat.ui.NewGroupScreen
import app.chat.ui.PrivacySettingsScreen
import app.chat.ui.ProfileSettingsScreen
import app.chat.ui.SelectionScreen
import app.chat.ui.SignUpScreen
import app.chat.ui.changelogScreen
import app.chat.ui.notificationSettings
import app.chat.ui.showLanguageScreen
import app.chat.ui.showMessageActions
import app.chat.ui.showSecurityScreen
import app.compose.ComposeCalls

// Content of the navigation destinations; routeId selects which screen is shown.
class ComposableRouteBuilder(
    private val backStack: NavHostController,
    private val routeId: Int,
) : (Any?, Any?, Any?, Any?) -> Any {
    /**
     * p2 is read only by routes that need arguments, where it must be the NavBackStackEntry;
     * p3 is the composer (the screens get no changed flags of the route's). The result is always Unit.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?
    ): Any {
        // routeId is fixed at construction, so one instance always shows the same screen. Any
        // value outside 0 to 13, negative ones included, falls through to FilterableList.
        when (this.routeId) {
            0 -> ComposeCalls.SignUpScreen(BackStackAction(this.backStack, 5), p3 as Composer, 0)
            1 -> {
                val b = (p2 as NavBackStackEntry).arguments
                var user: String? = b?.getString("user")
                // A blank user argument becomes null, so ChatStartScreen sees either a non-blank
                // value or null. For example, "  " is passed on as null.
                if (user == null || user.isBlank()) {
                    user = null
                }
                val bundle2 = p2.arguments
                // The chat argument gets the same treatment through takeIf: an empty or
                // whitespace-only value yields null.
                val id: String? = bundle2?.getString("chat")?.takeIf { !it.isBlank() }
                ComposeCalls.ChatStartScreen(user, id, BackStackAction(this.backStack, 18), p3 as Composer, 0)
            }

            2 -> {
                // The id argument is required here. A missing arguments bundle or a missing id
                // throws NullPointerException during composition.
                val id = (p2 as NavBackStackEntry).arguments!!.getString("id")!!

                ComposeCalls.MessageAttachment(id, BackStackAction(this.backStack, 13), p3 as Composer, 0)
            }
            3 -> ComposeCalls.PrivacySettingsScreen(BackStackAction(this.backStack, 11), p3 as Composer, 0)
            4 -> ComposeCalls.showLanguageScreen(BackStackAction(this.backStack, 4), p3 as Composer, 0)
            5 -> ComposeCalls.changelogScreen(BackStackAction(this.backStack, 16), p3 as Composer, 0)
            6 -> ComposeCalls.notificationSettings(BackStackAction(this.backStack, 2), p3 as Composer, 0)
            7 -> ComposeCalls.showSecurityScreen(
                BackStackAction(this.backStack, 14),
                BackStackAction(this.backStack, 15),
                p3 as Composer, 0
            )
            8 -> {
                // ChatListScreen is the only route given a BackStackFunction, together with five
                // BackStackActions whose codes run from 6 to 10.
                ComposeCalls.ChatListScreen(
                    BackStackFunction(this.backStack, 1),
                    BackStackAction(this.backStack, 6),
                    BackStackAction(this.backStack, 7),
                    BackStackAction(this.backStack, 8),
                    BackStackAction(this.backStack, 9),
                    BackStackAction(this.backStack, 10),
                    p3 as Composer, 0
                )
            }
            9 -> {
                // id is required just as in route 2, but msg on the next line is optional and may
                // reach showMessageActions as null.
                val id = (p2 as NavBackStackEntry).arguments!!.getString("id")!!

                val msg = p2.arguments?.getString("msg")
                // The BackgroundTask is built with the same id the screen receives, next to a
                // plain back-stack action.
                ComposeCalls.showMessageActions(
                    id,
                    msg,
                    BackStackAction(this.backStack, 17),
                    BackgroundTask(this.backStack, 18, id),
                    p3 as Composer, 0
                )
            }
            10 -> {
                val id = (p2 as NavBackStackEntry).arguments!!.getString("id")!!

                ComposeCalls.ContactInfoPanel(id, BackStackAction(this.backStack, 0), BackStackAction(this.backStack, 1), p3 as Composer, 0)
            }
            // Routes 11 and 12 and the fallback branch take BackStackCallback objects with codes
            // 1, 3 and 2.
            11 -> ComposeCalls.SelectionScreen(0, BackStackAction(this.backStack, 3), BackStackCallback(this.backStack, 1), p3 as Composer, 0)
            12 -> ComposeCalls.NewGroupScreen(0, BackStackAction(this.backStack, 23), BackStackCallback(this.backStack, 3), p3 as Composer, 0)
            13 -> ComposeCalls.ProfileSettingsScreen(BackStackAction(this.backStack, 20), BackStackAction(this.backStack, 21), p3 as Composer, 0)
            else -> ComposeCalls.FilterableList(BackStackCallback(this.backStack, 2), p3 as Composer, 0)
        }
        // Unit is returned after every branch, whatever the screen call produced.
        return Unit
    }

}
