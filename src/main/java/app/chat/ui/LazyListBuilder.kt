package app.chat.ui

/**
 * kind selects the key, type and content lambdas. Both kinds pass the same key to P0.b_2.
 */
class LazyListBuilder(
    val items: List<*>,
    val style: R0.s_2,
    val kind: Int,
) : R6.c_2 {
    override fun invoke(p1: Any?): Any? {
        val scope = p1 as p0.i_2
        when (kind) {
            0 -> {
                val key = ItemLambda(14)
                val items = this.items
                val size = items.size
                val keys = ListKeyLambda(3, key, items)
                val types = ListTypeLambda(4, items)
                val itemContent = ListItemContent(items, style, 0)
                scope.n(size, keys, types, P0.b_2(-632812321, itemContent, true))
                return D6.v_2.a
            }

            else -> {
                val key = SharedLambda(10)
                val items = this.items
                val size = items.size
                // This branch requires an ArrayList. Any other List throws ClassCastException,
                // though only after size has already been read.
                val list = items as ArrayList<*>
                val keys = ListKeyLambda(14, key, list)
                val types = ListTypeLambda(18, list)
                val itemContent = ListItemContent(list, style, 2)
                scope.n(size, keys, types, P0.b_2(-632812321, itemContent, true))
                return D6.v_2.a
            }
        }
    }
}
