/*
 * Acts as a one-argument callback whose kind, fixed at construction, picks how the incoming value
 * is normalised before it is written into the shared MutableState. Most kinds truncate, trim or
 * filter a string, and two copy a Boolean. One kind reads the state and writes nothing. The
 * catch-all kind also persists its result, and input and state must match the types each branch
 * casts to.
 */
package app.chat.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntOffset
import app.backup.AppAccessor
import com.evdezo.chat.App
import java.util.Locale
import kotlin.math.roundToInt

@Suppress("UNCHECKED_CAST")
class InputStateSetter(
    private val kind: Int,
    private val state: MutableState<*>
) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        when (this.kind) {
            0 -> {
                (this.state as MutableState<String>).value = (input as String).take(140)
            }
            1, 2 -> {
                (this.state as MutableState<Boolean>).value = input as Boolean
            }
            3 -> {
                (this.state as MutableState<String>).value = (input as String).take(16)
            }
            // Trim runs before removePrefix so leading spaces cannot shield the marker: "  @Alice
            // " becomes "@alice" and then "alice".
            4 -> {
                (this.state as MutableState<String>).value =
                    (input as String).lowercase(Locale.ROOT).trim().removePrefix("@")
            }
            5 -> {
                (this.state as MutableState<String>).value = (input as String).take(50)
            }
            6, 9, 10, 11, 12, 18, 20, 21 -> {
                (this.state as MutableState<String>).value = input as String
            }
            7, 8, 16, 22 -> {
                // Keeps only digits, then caps the length at 5 for kind 16 and at 12 for the rest;
                // for kind 16, "12-34-56" becomes "123456" and then "12345".
                val sb = StringBuilder()
                for (cCharAt in input as String) {
                    if (Character.isDigit(cCharAt)) {
                        sb.append(cCharAt)
                    }
                }
                (this.state as MutableState<String>).value = (sb.toString()).take(if (this.kind == 16) 5 else 12)
            }
            13 -> {
                (this.state as MutableState<String>).value = (input as String).take(40)
            }
            14 -> {
                // Ignores input and leaves the state untouched, returning the stored Offset
                // rounded to integers, so (3.6, -1.2) yields IntOffset(4, -1).
                val offset = this.state as MutableState<Offset>
                return IntOffset(offset.value.x.roundToInt(), offset.value.y.roundToInt())
            }
            15, 17, 19 -> {
                (this.state as MutableState<String>).value = (input as String).trim()
            }
            else -> {
                (this.state as MutableState<String>).value = (input as String).take(80)
                val app = App.instance
                // Stores the already truncated value, at most 80 characters, under the
                // panic_caption key.
                AppAccessor.database.putStringKv("panic_caption", (this.state as MutableState<String>).value)
            }
        }
        return Unit
    }
}
