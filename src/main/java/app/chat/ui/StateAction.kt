package app.chat.ui

import androidx.compose.runtime.MutableState

/**
 * A tap that flips a Boolean [state] (a menu, sheet or dialog opens or closes; a flag turns on or off). [kind] tells
 * the call sites apart: 2 to 6 the items of the home's overflow menu (CallLinkContent kind 3), 25 to 27 the home bar's
 * search and menu (LiveShareContent kind 2), 29 the notes footer's retry (LocationShareLambda kind 1) and the home's selection bar's Delete (LiveShareContent kind 1); 16 opens the backup section's password dialog, 27 also the note
 * viewer's question whether to delete the note.
 */
class StateAction(private val kind: Int, private val state: MutableState<*>) : () -> Unit {
    override fun invoke() {
        @Suppress("UNCHECKED_CAST")
        (state as MutableState<Any?>).value = state.value != true
        // The home menu's Release notes and Language (ChatMenuActions 25 to 29) open their routes as the menu closes.
        if (kind == 3) openRoute?.invoke("releases") else if (kind == 4) openRoute?.invoke("language")
    }
}
