/*
 * Packs a target, an argument and an Int into a no-argument function whose invoke() branch is
 * picked by kind. Kind 0 calls target with argument and value. Kind 1 closes a sheet, sets and
 * stores value as the theme, and reconfigures the session. Kind 2 runs a regex search. Fields are
 * cast per kind, so a wrong type throws ClassCastException, and other kinds return Unit.
 */
package app.chat.ui

import app.backup.AppAccessor
import app.backup.SessionConfigurator
import app.chat.model.ChatDatabase

/**
 * kind picks what b() does.
 */
class DeferredAction : () -> Any? {

    val kind: Int
    val value: Int
    val argument: Any?
    val target: Any?

    constructor(target: Any?, argument: Any?, value: Int, kind: Int) {
        this.kind = kind
        this.target = target
        this.argument = argument
        this.value = value
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        val unit = Unit
        val target = this.target
        val argument = this.argument
        val value = this.value
        when (kind) {
            0 -> {
                (target as (String, Int) -> Any?).invoke(argument as String, value)
                return unit
            }

            1 -> {
                (target as SheetController).close()
                val db = argument as ChatDatabase
                AppTheme.defaultTabState.intValue = value
                db.putStringKv("theme", value.toString())
                SessionConfigurator.configure(AppAccessor.app, AppTheme.currentColors())
                return unit
            }

            2 -> {
                val text = argument as CharSequence
                // value is the start index of the search, and find returns null when nothing
                // matches from that index on.
                return (target as Regex).find(text, value)
            }

        }
        // Kind 3, kotlinx.serialization's, stays out in DeferredAction.library.kt.
        return unit
    }
}
