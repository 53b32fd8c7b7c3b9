/*
 * Holds a title, an optional icon, an enabled flag and a callback for one action, all fixed at
 * construction.
 */
package app.chat.ui

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Represents a named action.
 */
class NamedAction {
    val title: String?
    val icon: ImageVector?
    val enabled: Boolean
    val run: () -> Unit

    constructor(title: String?, icon: ImageVector?, enabled: Boolean, run: () -> Unit) {
        this.title = title
        this.icon = icon
        this.enabled = enabled
        this.run = run
    }

    /**
     * Leaving out the flag yields a disabled action.
     */
    constructor(title: String?, icon: ImageVector?, run: () -> Unit) : this(title, icon, false, run)
}
