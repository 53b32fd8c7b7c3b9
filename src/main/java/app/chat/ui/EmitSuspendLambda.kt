/*
 * Turns stored functions into two-argument suspend callbacks. Kind 0 turns a string into processed
 * text off the main thread. Kind 1 passes p2 to the transform, and the other kinds spread the
 * array p2 into its arguments. For kinds 1 and up, p1 is the FlowCollector that receives the
 * result.
 */
package app.chat.ui

import androidx.compose.runtime.MutableState
import app.tasks.TextProcessingTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/** Several small suspending callbacks sharing one class; [kind] selects the behaviour. */
class EmitSuspendLambda private constructor(
    val kind: Int,
    private val state: MutableState<String?>?,
    private val transform: Function<*>?,
) : suspend (Any?, Any?) -> Unit {

    /**
     * The caller picks the kind, and it must match the transform's arity: 1 for a one-argument
     * function, or 3 and above for a two-argument one.
     */
    constructor(transform: Function<*>, kind: Int) : this(kind, null, transform)

    constructor(state: MutableState<String?>) : this(0, state, null)

    /**
     * Fixes kind 2 for five-argument transforms.
     */
    constructor(transform: suspend (Any?, Any?, Any?, Any?, Any?) -> Any?) : this(2, null, transform)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val text = p1 as String
                // Suspends until TextProcessingTask finishes on Default, then assigns the result
                // back in the caller's context.
                state!!.value = withContext(Dispatchers.Default, TextProcessingTask(text, null))
            }
            1 -> {
                val collector = p1 as FlowCollector<Any?>
                collector.emit((transform as suspend (Any?) -> Any?).invoke(p2))
            }
            2 -> {
                // Combines five values into one emitted value.
                val collector = p1 as FlowCollector<Any?>
                // The array needs at least five elements. Any extra elements are ignored.
                val args = p2 as Array<Any?>
                collector.emit(
                    (transform as suspend (Any?, Any?, Any?, Any?, Any?) -> Any?)
                        .invoke(args[0], args[1], args[2], args[3], args[4])
                )
            }
            else -> {
                // Combines two values into one emitted value.
                val collector = p1 as FlowCollector<Any?>
                // The array needs at least two elements. Only the first two are used.
                val args = p2 as Array<Any?>
                collector.emit((transform as suspend (Any?, Any?) -> Any?).invoke(args[0], args[1]))
            }
        }
    }
}
