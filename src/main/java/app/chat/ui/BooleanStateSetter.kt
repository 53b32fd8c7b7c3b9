/*
 * Writes each Boolean it accepts into the value of blurEnabledState.
 */
package app.chat.ui

import java.util.function.Consumer

class BooleanStateSetter : Consumer<Boolean> {
    override fun accept(value: Boolean) {
        blurEnabledState.value = value
    }
}
