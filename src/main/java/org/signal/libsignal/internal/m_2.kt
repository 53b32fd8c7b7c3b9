package org.signal.libsignal.internal

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType

/**
 * The app's navigation builders, by kind (the shrinker merged them into one class in this
 * package): 24 to 26 declare an optional text route argument; the others open a screen once
 * on top of the back stack.
 */
class m_2(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            24, 25, 26 -> (p1 as NavArgumentBuilder).apply { type = NavType.StringType; nullable = true }
            else -> (p1 as NavOptionsBuilder).launchSingleTop = true
        }
    }
}
