/*
 * A function object whose every invocation throws IllegalStateException; LifecycleOwnerLocal uses
 * it as a fallback.
 */
package app.compose.lifecycle

object NoLifecycleOwnerProvider : () -> Nothing {
    override fun invoke(): Nothing {
        throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
    }
}
