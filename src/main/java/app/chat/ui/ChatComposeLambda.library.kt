// Left out of the build (README): the branch of ChatComposeLambda that is a decompiled copy of Compose navigation's
// animated NavHost content (the back stack entry shown through AnimatedContent), moved here as it was. R8 merged the
// library's lambda into the class as its last kind; no app code builds a ChatComposeLambda for it.
package app.chat.ui

class ChatComposeLambda(
    val items: Any?,
    val extra: Any?,
    val scope: Any?,
    val kind: Int
) {
    @Suppress("UNCHECKED_CAST")
    fun g(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (kind) {
            else -> {
                val contentScope = p1 as h0.j
                var entry = p2 as G3.l_2?
                val composer = p3 as H0.q_2
                // When this check on extra fails, entry is replaced by the last equal element of
                // the visible list. It becomes null when no element is equal.
                if (!a5.C6_2.c(extra as H0.d0_2)) {
                    val visible = (scope as H0.Y0_2).value as List<*>
                    entry = visible.lastOrNull { entry == it } as G3.l_2?
                }
                // A null entry draws nothing.
                if (entry != null) {
                    val content: P0.b_2 = P0.g_2.b(-1263531443, E0.D_2(entry, 9, contentScope), composer)
                    a5.z6_2.a(entry, items as Q0.g_2, content, composer, 384)
                }
            }
        }
        return Unit
    }
}
