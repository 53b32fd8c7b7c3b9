package app.tasks

import androidx.navigation.NavHostController

/** A screen's navigation callback; [kind] names the screen and the way it goes: SettingsNavigator's kinds. */
class BackStackAction(backStack: NavHostController, kind: Int) : () -> Unit by SettingsNavigator(backStack, kind)
