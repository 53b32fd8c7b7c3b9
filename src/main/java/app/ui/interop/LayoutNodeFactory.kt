/*
 * Holds the arguments for an interop view holder and, each time it is invoked, builds a new
 * InteropViewHolder from them and returns only that holder's layoutNode.
 */
package app.ui.interop

import android.content.Context
import android.view.View
import compose.ParentComposition
import compose.ParentReference
import kotlin.jvm.internal.Lambda
import node.NodeOwner
import saveable.ValueRegistry

/** Creates the interop view holder for the host view and returns its layout node. */
class LayoutNodeFactory : Lambda<Any?>, () -> Any? {
    @JvmField val context: Context
    @JvmField val updateBlock: Function1<*, *>
    /**
     * Stored as ParentReference, but the constructor accepts only ParentComposition, so the cast
     * back in invoke holds for instances built here.
     */
    @JvmField val density: ParentReference
    @JvmField val compositeKeyHash: ValueRegistry
    @JvmField val modifier: Int
    @JvmField val hostView: View

    constructor(
        context: Context,
        updateBlock: Function1<*, *>,
        density: ParentComposition,
        compositeKeyHash: ValueRegistry,
        modifier: Int,
        hostView: View,
    ) : super(0) {
        this.context = context
        this.updateBlock = updateBlock
        this.density = density
        this.compositeKeyHash = compositeKeyHash
        this.modifier = modifier
        this.hostView = hostView
    }

    override fun invoke(): Any? {
        // The host view must be a NodeOwner, or this cast throws ClassCastException.
        val hostView = hostView as NodeOwner
        val density = density as ParentComposition
        val context = context
        val updateBlock = updateBlock
        val compositeKeyHash = compositeKeyHash
        val modifier = modifier
        // A new holder is built on every call, so calling this twice gives two separate layout
        // nodes.
        return InteropViewHolder(context, updateBlock, density, compositeKeyHash, modifier, hostView).layoutNode
    }
}
