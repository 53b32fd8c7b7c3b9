/*
 * Restart lambdas for composables, taking a composer and a changed value. The constructor used
 * sets kind and so which call invoke makes with the captured values: a_2.a for kind 0,
 * LazyItems.skippableItem for kind 1, or LazyItems.pinnableItem for kind 2. The incoming changed
 * argument must be a Number, but only the captured ints reach the call.
 */
package app.ui.interop

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.a_2
import composable.RestartableContent
import compose.ChangedFlags
import kotlin.jvm.internal.Lambda
import lazylayout.ItemSource
import lazylayout.LazyItems
import lazylayout.PinnedItems

/** Restart lambdas that run a composable again with the arguments captured at construction. */
class ViewInteropLambda : Lambda<Any?>, (Any?, Any?) -> Any? {
    /**
     * The constructor sets this: 2 for the PinnedItems form, 1 for the ItemSource form and 0 for
     * the two-function form. Invoke sends any value other than 0 and 1 to the pinnable branch.
     */
    @JvmField val kind: Int
    @JvmField val flags: Int
    @JvmField val changed: Int
    @JvmField val content: Any?
    @JvmField val modifier: Any?
    @JvmField val owner: Any?

    constructor(content: Any?, flags: Int, owner: PinnedItems, modifier: RestartableContent, changed: Int) : super(2) {
        this.kind = 2
        this.content = content
        this.flags = flags
        this.owner = owner
        this.modifier = modifier
        this.changed = changed
    }

    /**
     * Sets kind 1. Here owner and modifier are passed on untyped.
     */
    constructor(content: ItemSource, owner: Any?, flags: Int, modifier: Any?, changed: Int) : super(2) {
        this.kind = 1
        this.content = content
        this.owner = owner
        this.flags = flags
        this.modifier = modifier
        this.changed = changed
    }

    /**
     * Sets kind 0. owner is the second function, and invoke passes it as the update argument.
     */
    constructor(content: Function1<*, *>, modifier: Modifier, owner: Function1<*, *>, flags: Int, changed: Int) : super(2) {
        this.kind = 0
        this.content = content
        this.modifier = modifier
        this.owner = owner
        this.flags = flags
        this.changed = changed
    }

    /**
     * The second argument is cast to Number, and the cast throws if it is not one, but its value
     * is then dropped.
     */
    override fun invoke(composer: Any?, changedRaw: Any?): Any? {
        when (kind) {
            0 -> {
                composer as Composer
                (changedRaw as Number).toInt()
                // In this branch, flags gets bit 0 set before ChangedFlags.update, so 6 becomes 7,
                // and changed is passed through as it is. The other branches swap these two roles.
                val updatedChanged = ChangedFlags.update(flags or 1)
                val modifier = modifier as Modifier
                val update = owner as Function1<*, *>
                val content = content as Function1<*, *>
                a_2.a(content, modifier, update, composer, updatedChanged, changed)
            }
            1 -> {
                composer as Composer
                (changedRaw as Number).toInt()
                // Here changed gets bit 0 set, so 4 becomes 5, and flags is passed as a plain
                // argument.
                val updatedChanged = ChangedFlags.update(changed or 1)
                val flags = flags
                val modifier = modifier
                LazyItems.skippableItem(content as ItemSource, owner, flags, modifier, composer, updatedChanged)
            }
            else -> {
                composer as Composer
                (changedRaw as Number).toInt()
                val updatedChanged = ChangedFlags.update(changed or 1)
                val flags = flags
                val modifier = modifier as RestartableContent
                LazyItems.pinnableItem(content, flags, owner as PinnedItems, modifier, composer, updatedChanged)
            }
        }
        return Unit
    }
}
