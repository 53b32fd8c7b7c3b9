package app.tasks

import androidx.navigation.NavOptionsBuilder

/** The options of a route change (SettingsNavigator's), by kind: 1 is home after sign-up, which leaves onboard off the back stack. */
class NavOptionsSetup(private val kind: Int) : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        when (kind) {
            1 -> options.popUpTo("onboard") { inclusive = true }
        }
    }
}
