package tools

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.WindowRecomposerFactory
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import kotlinx.coroutines.CancellationException

/**
 * Runs [test] with the screens' windows skipping endless animations, as Compose's test rule does: a Popup asks for a
 * frame after every frame to follow its anchor, and a spinner or a drawn animation never ends, so the main looper
 * would never run dry.
 */
@OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)
fun withoutEndlessAnimations(test: () -> Unit) {
    WindowRecomposerPolicy.setFactory { it.createLifecycleAwareWindowRecomposer(NoEndlessFrames) }
    try { test() } finally { WindowRecomposerPolicy.setFactory(WindowRecomposerFactory.LifecycleAware) }
}

private object NoEndlessFrames : InfiniteAnimationPolicy {
    override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = throw CancellationException("endless")
}
