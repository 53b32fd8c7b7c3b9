package app.scroll

import N1.o_2
import app.coroutine.y
import s1.f_2

/**
 * Dispatcher to hoist scrolling events up the hierarchy.
 *
 * @see Modifier.nestedScroll to attach to the element.
 */
class NestedScrollDispatcher {

    /**
     * Nested scroll node the dispatcher is attached to; flings go to its nearest ancestor.
     */
    @JvmField
    var parent: NestedScrollNode? = null

    /**
     * Provider of the scope returned by [getScope].
     */
    @JvmField
    var scopeProvider: () -> y? = { scope }

    /**
     * Scope handed out by the default [scopeProvider].
     */
    @JvmField
    var scope: y? = null

    /**
     * Access point to current dispatcher's scope. Can only be used, after
     * dispatcher is bound to [Modifier.nestedScroll].
     *
     * @throws IllegalStateException if there is an attempt to get scope when
     * dispatcher is not attached to [Modifier.nestedScroll]
     */
    fun getScope(): y {
        // With the default provider this stays null until scope is assigned, so calling earlier
        // throws.
        return scopeProvider() ?: throw IllegalStateException(
            "in order to access nested coroutine scope you " +
                    "need to attach dispatcher to the `Modifier.nestedScroll` first."
        )
    }

    /**
     * Dispatches a pre-fling action.
     *
     * @param available Fling velocity available to the nested scroll chain.
     * @return Fling velocity consumed by the parent chain.
     */
    suspend fun dispatchPreFling(available: Long): o_2 {
        // A missing or detached parent, or a null lookup result, reports o_2(0L), so the caller
        // keeps the whole velocity.
        return parent?.takeIf { it.attached }?.let { parent ->
            (f_2.k(parent) as NestedScrollNode?)?.onPreFling(available)
        } ?: o_2(0L)
    }

    /**
     * Dispatches a post-fling action.
     *
     * @param consumed Fling velocity consumed by the nested scroll chain.
     * @param available Fling velocity available to the nested scroll chain.
     * @return Fling velocity consumed by the parent chain.
     */
    suspend fun dispatchPostFling(
        consumed: Long,
        available: Long
    ): o_2 {
        // Same fallback as pre-fling: nothing counts as consumed unless an attached parent handles
        // it.
        return parent?.takeIf { it.attached }?.let { parent ->
            (f_2.k(parent) as NestedScrollNode?)?.onPostFling(consumed, available)
        } ?: o_2(0L)
    }
}
