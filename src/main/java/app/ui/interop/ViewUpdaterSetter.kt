/*
 * Passes one property from an interop layout node to a setter on the object that a_2.c returns for
 * that node. Kind picks the property, and the companion holds one shared instance for each of the
 * seven properties. Each branch casts the node to TreeNode and the value to the type that setter
 * takes, so a wrong type throws ClassCastException.
 */
package app.ui.interop

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.viewinterop.a_2
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistryOwner
import kotlin.jvm.internal.Lambda
import node.TreeNode

/** Passes one property of an interop layout node on to its view holder. */
class ViewUpdaterSetter : Lambda<Any?>, (Any?, Any?) -> Any? {
    /**
     * The instances hold only their kind, so one of each can be shared. Kinds 0 to 6 follow the
     * order of these names, and each takes two arguments.
     */
    companion object {
        @JvmField val SET_UPDATE_BLOCK = ViewUpdaterSetter(2, 0)
        @JvmField val SET_RELEASE_BLOCK = ViewUpdaterSetter(2, 1)
        @JvmField val SET_MODIFIER = ViewUpdaterSetter(2, 2)
        @JvmField val SET_DENSITY = ViewUpdaterSetter(2, 3)
        @JvmField val SET_LIFECYCLE_OWNER = ViewUpdaterSetter(2, 4)
        @JvmField val SET_SAVED_STATE_REGISTRY_OWNER = ViewUpdaterSetter(2, 5)
        @JvmField val SET_LAYOUT_DIRECTION = ViewUpdaterSetter(2, 6)
    }

    /**
     * Kinds 0 to 5 have their own branches. Kind 6, and any other value, goes to the layout
     * direction branch.
     */
    @JvmField val kind: Int

    constructor(arity: Int, kind: Int) : super(arity) {
        this.kind = kind
    }

    override fun invoke(owner: Any?, value: Any?): Any? {
        when (kind) {
            5 -> {
                val owner = owner as TreeNode
                val value = value as SavedStateRegistryOwner
                a_2.c(owner).setSavedStateRegistryOwner(value)
            }
            1 -> {
                val owner = owner as TreeNode
                val value = value as Function1<*, *>
                a_2.c(owner).setReleaseBlock(value)
            }
            3 -> {
                val owner = owner as TreeNode
                val value = value as Density
                a_2.c(owner).setDensity(value)
            }
            0 -> {
                val owner = owner as TreeNode
                val value = value as Function1<*, *>
                a_2.c(owner).setUpdateBlock(value)
            }
            4 -> {
                val owner = owner as TreeNode
                val value = value as LifecycleOwner
                a_2.c(owner).setLifecycleOwner(value)
            }
            2 -> {
                val owner = owner as TreeNode
                val value = value as Modifier
                a_2.c(owner).setModifier(value)
            }
            else -> {
                val owner = owner as TreeNode
                // Any LayoutDirection ordinal other than 0 or 1 ends in
                // NoWhenBranchMatchedException.
                val value = value as LayoutDirection
                // ordinal 0 maps to the view's left-to-right direction, 1 to right-to-left
                a_2.c(owner).setLayoutDirection(
                    when (value.ordinal) {
                        0 -> 0
                        1 -> 1
                        else -> throw NoWhenBranchMatchedException()
                    },
                )
            }
        }
        // Every branch that does not throw returns Unit.
        return Unit
    }
}
