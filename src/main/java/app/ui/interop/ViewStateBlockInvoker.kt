/*
 * Runs one action on an InteropViewHolder's typedView, chosen by kind. Kind 0 saves the view
 * hierarchy state into a new SparseArray and returns it, kind 2 runs the reset block, kind 1 runs
 * the release block and then finishRelease, and any other kind runs the update block.
 */
package app.ui.interop

import android.os.Parcelable
import android.util.SparseArray
import kotlin.jvm.internal.Lambda

/** Saves the holder's view state or runs its release, reset or update block on the view. */
class ViewStateBlockInvoker : Lambda<Any?>, () -> Any? {
    @JvmField val holder: InteropViewHolder
    @JvmField val kind: Int

    constructor(holder: InteropViewHolder, kind: Int) : super(0) {
        this.holder = holder
        this.kind = kind
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // A fresh SparseArray is filled on every call, so earlier saves are never changed.
                return SparseArray<Parcelable>().also { state -> holder.typedView.saveHierarchyState(state) }
            }
            2 -> {
                val holder = holder
                holder.resetBlock.invoke(holder.typedView)
                return Unit
            }
            1 -> {
                val holder = holder
                holder.releaseBlock.invoke(holder.typedView)
                // This runs only after the release block has returned from its call on the view.
                InteropViewHolder.finishRelease(holder)
                return Unit
            }
            else -> {
                val holder = holder
                holder.updateBlock.invoke(holder.typedView)
                return Unit
            }
        }
    }
}
