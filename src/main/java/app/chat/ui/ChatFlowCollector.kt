package app.chat.ui

class ChatFlowCollector(
    val viewModel: p0.z_2,
    val settings: R0.s_2,
    val query: H0.d0_2<Any?>,
    val sortMode: H0.d0_2<Any?>,
    val selectedTags: H0.d0_2<Any?>,
    val pinnedOnly: H0.d0_2<Any?>,
    val archived: H0.d0_2<Any?>
) : suspend (c7.y) -> Unit {

    override suspend fun invoke(scope: c7.y) {
        val flow = H0.d_2.e0(ImageDecodeTask(viewModel, 1))
        val collector = ListStateCollector(settings, query, sortMode, selectedTags, pinnedOnly, archived)
        // Each invoke builds a fresh ListStateCollector over the same six state holders and
        // collects into it.
        flow.collect(collector)
    }
}
