package app.chat.ui

import androidx.compose.foundation.background
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Rect

/*
 * Small pieces that the chat screen's message and composer files (area C1) call and no file defined: each as its
 * callers use it.
 */

/** A message bubble captured as a picture at its place in the root's coordinates (PendingSessionLoader): the snapshot that dissolves. */
typealias CapturedBubble = ImageRegionSnapshot

/** The composer's pending send choice, which ClickCallback kind 4 clears before it hands on null. */
object StateHolder {
    @JvmField
    val state = mutableStateOf<Any?>(null)
}

/**
 * One step of a message row's swipe (DragGestureHandler): the row's offset moves by [delta], kept within 0 and
 * [maxOffset]; crossing 65% of it, the reply threshold that ScrollThresholdAction checks on release, gives a tap.
 */
class SwipeProgressLambda(
    private val offset: androidx.compose.animation.core.Animatable<Float, androidx.compose.animation.core.AnimationVector1D>,
    private val delta: Float,
    private val maxOffset: Float,
    private val haptics: HapticFeedbackHelper,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val before = offset.value
        val after = (before + delta).coerceIn(0f, maxOffset)
        offset.snapTo(after)
        val threshold = maxOffset * 0.65f
        if (before <= threshold && after > threshold) haptics.performKeyTap()
    }
}

/**
 * Places PinnedRowMeasurePolicy's two children at the heights it chose ([firstY], [secondY]); each lines up with
 * the [anchor]'s left edge, or its right edge when [reversed] (one's own message), kept [margin] inside [width].
 */
class MeasuresLambda(
    private val first: androidx.compose.ui.layout.Placeable,
    private val firstY: kotlin.jvm.internal.Ref.IntRef,
    private val second: androidx.compose.ui.layout.Placeable,
    private val secondY: kotlin.jvm.internal.Ref.IntRef,
    private val listState: androidx.compose.runtime.State<Any?>,
    private val reversed: Boolean,
    private val anchor: Rect,
    private val margin: Int,
    private val width: Int,
    private val below: Boolean,
) : (androidx.compose.ui.layout.Placeable.PlacementScope) -> Unit {
    private fun x(w: Int): Int {
        val at = if (reversed) anchor.right.toInt() - w else anchor.left.toInt()
        return at.coerceIn(margin, maxOf(margin, width - margin - w))
    }

    override fun invoke(scope: androidx.compose.ui.layout.Placeable.PlacementScope) = with(scope) {
        first.place(x(first.width), firstY.element)
        second.place(x(second.width), secondY.element)
    }
}

/** The ground of the reply/edit bar over the message field (MessageOptionsSections). */
fun androidx.compose.ui.Modifier.replyBarBackground(): androidx.compose.ui.Modifier =
    background(ChatThemes.getInputColor())

/** The reply/edit bar's close (MessageOptionsSections builds kind 1): GenerateKeyAction of that kind. */
class ReplyBarAction(
    editing: androidx.compose.runtime.MutableState<*>,
    text: androidx.compose.runtime.MutableState<*>,
    replyTo: androidx.compose.runtime.MutableState<*>,
    kind: Int,
) : () -> Unit {
    private val action = GenerateKeyAction(editing, text, replyTo, kind)
    override fun invoke() { action.invoke() }
}

/** Composable slots that the chat screen's pieces share. */
object ChatComposables {
    /** The × of a bar's close button. */
    val closeButtonIcon: @androidx.compose.runtime.Composable () -> Unit = {
        androidx.compose.material3.Icon(androidx.compose.material.icons.Icons.Filled.Close, "Close")
    }

    /** The calls tab's header buttons, the confirm of a name with its chats, and the search field's placeholder (ChatListContent2). */
    @Suppress("UNCHECKED_CAST")
    val firstButtonContent = (@androidx.compose.runtime.Composable { _: androidx.compose.foundation.layout.RowScope -> androidx.compose.material3.Text("New call") }) as androidx.compose.runtime.internal.ComposableLambda
    @Suppress("UNCHECKED_CAST")
    val secondButtonContent = (@androidx.compose.runtime.Composable { _: androidx.compose.foundation.layout.RowScope -> androidx.compose.material3.Text("Call link") }) as androidx.compose.runtime.internal.ComposableLambda
    @Suppress("UNCHECKED_CAST")
    val confirmButtonContent = (@androidx.compose.runtime.Composable { _: androidx.compose.foundation.layout.RowScope -> androidx.compose.material3.Text("Create") }) as androidx.compose.runtime.internal.ComposableLambda
    @Suppress("UNCHECKED_CAST")
    val searchPlaceholder = (@androidx.compose.runtime.Composable { androidx.compose.material3.Text("Search") } as Any) as Function2<androidx.compose.runtime.Composer, Int, Unit>
}
