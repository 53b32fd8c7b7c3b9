// CombinedContext and ThreadState are internal to their libraries.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.automirrored.rounded.Chat
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import app.compose.ComposeCalls
import app.compose.addPath
import app.compose.size
import app.compose.sp
import app.tasks.PubNote
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.internal.ThreadState

/** Several two-argument lambdas in one class; [caseIndex] selects the body that runs. */
class ComposableScreenLambda(
    val caseIndex: Int,
) : Function2<Any?, Any?, Any?> {
    // The shield icon that case 5 builds, once.
    private companion object {
        /**
         * It sits in the companion, so every instance shares it; it stays null until case 5 first
         * renders without skipping, and after that it holds the built vector for all later calls.
         */
        var shieldIcon: ImageVector? = null
    }

    /**
     * The meaning of first and second depends on caseIndex: the Compose cases take a Composer and
     * an Int of change bits, the coroutine cases take a fold accumulator and a context element.
     * Each case casts its arguments first, so a wrong type throws ClassCastException before any
     * work is done.
     */
    override operator fun invoke(first: Any?, second: Any?): Any? {
        // Only cases 5, 22 and 24 use this, as the base that size() turns into a 30f modifier; the
        // other icon cases pass null.
        val lineModifier = Modifier
        return when (caseIndex) {
            0 -> {
                val composer = first as Composer
                // Skip when the caller reports unchanged inputs.
                if (((second as Int) and 3) == 2 && composer.skipping) {
                    // Skipping keeps what this group emitted on the previous pass. For example,
                    // second = 6 gives 6 and 3 = 2, so nothing is drawn while the composer is
                    // skipping, but second = 7 gives 3 and the text is emitted.
                    composer.skipToGroupEnd()
                } else {
                    // Cases 0, 2 and 3 pass sp(13) as the fourth argument along with the trailing
                    // ints 3078 and 131062. Cases 1, 4, 6, 7, 27 and 28 pass 0L there with 6 and
                    // 131070, so keep each value paired with its trailing ints when editing.
                    ComposeCalls.ShowTextLine(
                        "Emoji", null, 0L, sp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 3078, 0, 131062,
                    )
                }
                Unit
            }

            1 -> {
                val composer = first as Composer
                if (((second as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "Pack name", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 6, 0, 131070,
                    )
                }
                Unit
            }

            2 -> {
                val composer = first as Composer
                if (((second as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "Stickers", null, 0L, sp(13), null, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, null, composer, 3078, 0, 131062,
                    )
                }
                Unit
            }

            3 -> {
                val composer = first as Composer
                if (((second as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "My emoji", null, 0L, sp(13), null, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, null, composer, 3078, 0, 131062,
                    )
                }
                Unit
            }

            4 -> {
                val composer = first as Composer
                if (((second as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "Remove this sticker?", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, null, composer, 6, 0, 131070,
                    )
                }
                Unit
            }

            5 -> {
                val composer = first as Composer
                if (((second as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The shield icon is built once and cached.
                    var shield = shieldIcon
                    if (shield == null) {
                        // The builder gets the icon name and four 24f sizes, and the path
                        // coordinates below are laid out on that 24-unit grid.
                        val builder = ComposeCalls.vectorBuilder("Rounded.Shield", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = androidx.compose.ui.graphics.vector.DefaultFillType
                        val fill = SolidColor(Color.Black)
                        val path = PathBuilder()
                        path.moveTo(11.3f, 2.26f)
                        // Relative commands add to the current point, so from the start (11.3,
                        // 2.26) this line ends at (5.3, 4.51), and the curve after it ends at
                        // (4.0, 6.39).
                        path.lineToRelative(-6.0f, 2.25f)
                        path.curveTo(4.52f, 4.81f, 4.0f, 5.55f, 4.0f, 6.39f)
                        // From (4.0, 6.39) this runs straight down to (4.0, 11.09); the
                        // verticalLineToRelative(-4.7) further on goes back up on the other side.
                        path.verticalLineToRelative(4.7f)
                        path.curveToRelative(0.0f, 4.83f, 3.13f, 9.37f, 7.43f, 10.75f)
                        path.curveToRelative(0.37f, 0.12f, 0.77f, 0.12f, 1.14f, 0.0f)
                        path.curveToRelative(4.3f, -1.38f, 7.43f, -5.91f, 7.43f, -10.75f)
                        path.verticalLineToRelative(-4.7f)
                        path.curveToRelative(0.0f, -0.83f, -0.52f, -1.58f, -1.3f, -1.87f)
                        path.lineToRelative(-6.0f, -2.25f)
                        // This ends exactly at the start point (11.3, 2.26), and close() then
                        // seals the outline so the fill has a closed shape.
                        path.curveTo(12.25f, 2.09f, 11.75f, 2.09f, 11.3f, 2.26f)
                        path.close()
                        addPath(builder, path.nodes, 0, fill)
                        shield = builder.build()
                        // Storing the built vector means later compositions go straight to Icon
                        // with no path work; without this assignment the shape would be rebuilt on
                        // every pass.
                        shieldIcon = shield
                    }
                    // The icon is drawn at 30f on the base modifier, with no content description.
                    ComposeCalls.Icon(shield, null, size(lineModifier, 30f), 0L, composer, 432, 8)
                }
                Unit
            }

            6 -> {
                val composer = first as Composer
                if (((second as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "You're on mobile data", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 6, 0, 131070,
                    )
                }
                Unit
            }

            7 -> {
                val composer = first as Composer
                if (((second as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "Voice to text", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 6, 0, 131070,
                    )
                }
                Unit
            }

            8 -> {
                // This returns the id of the PubNote in second; first is cast to Int but otherwise
                // unused.
                first as Int
                (second as PubNote).id
            }

            9 -> {
                // Cases 9 and 10 only check the argument types and return Unit. Case 9 throws if
                // first is null or not a String, while case 10 accepts null for both arguments.
                first as String
                second as String?
                Unit
            }

            10 -> {
                first as String?
                second as String?
                Unit
            }

            11 -> {
                // As a fold step, this joins the element texts with commas: starting from an empty
                // string, A gives "A", and then B gives "A, B".
                val acc = first as String
                val element = second as CoroutineContext.Element
                if (acc.isEmpty()) element.toString() else "$acc, $element"
            }

            12 -> {
                // Adds one element to a context, keeping the continuation interceptor last.
                val acc = first as CoroutineContext
                val element = second as CoroutineContext.Element
                var result: CoroutineContext = element
                // Removing the element's own key first means an element with the same key in acc
                // is replaced rather than kept twice.
                val removed = acc.minusKey(element.key)
                // If nothing else remains, the new element alone is the result. Without an
                // interceptor, the element is simply appended after what remains.
                if (removed !== EmptyCoroutineContext) {
                    val interceptor = removed[ContinuationInterceptor]
                    if (interceptor == null) {
                        result = CombinedContext(removed, element)
                    } else {
                        // When an interceptor is present, it is pulled out and put back last. For
                        // example, acc = (Name, Dispatcher) plus Job gives left = Name, and the
                        // result is ((Name, Job), Dispatcher).
                        val left = removed.minusKey(ContinuationInterceptor)
                        result = if (left === EmptyCoroutineContext) {
                            // When the interceptor was the only other element, the result is just
                            // the pair (element, interceptor).
                            CombinedContext(element, interceptor)
                        } else {
                            CombinedContext(CombinedContext(left, element), interceptor)
                        }
                    }
                }
                result
            }

            // Cases 13 and 14 use the standard plus operator, which also replaces an element of
            // the same key and keeps the interceptor last.
            13 -> (first as CoroutineContext) + (second as CoroutineContext.Element)

            14 -> (first as CoroutineContext) + (second as CoroutineContext.Element)

            15 -> {
                val flag = first as Boolean
                second as CoroutineContext.Element
                // The element is only type-checked and the flag passes through unchanged, so
                // folding with this keeps the initial value.
                flag
            }

            // This compares with equals, so null == null is true.
            16 -> first == second

            17 -> {
                val count = first as Int
                second as CoroutineContext.Element
                // This counts every element, so folding three elements from 0 gives 3.
                count + 1
            }

            18 -> {
                // Counts thread context elements; a count of 0 is replaced by the element itself.
                var result = first
                val element = second as CoroutineContext.Element
                if (element is ThreadContextElement<*>) {
                    // After the first match, result holds an element rather than an Int, so the
                    // safe cast fails and count is taken as 1. Starting from 0, the first thread
                    // element becomes the result, the second gives 2 and the third gives 3; other
                    // elements leave result unchanged.
                    val count = (first as? Int) ?: 1
                    result = if (count == 0) element else count + 1
                }
                result
            }

            19 -> {
                val found = first as ThreadContextElement<*>?
                val member = second as CoroutineContext.Element
                // Once an element has been found it is kept, so the first ThreadContextElement met
                // in the fold wins; non-thread elements yield null until one is found.
                found ?: if (member is ThreadContextElement<*>) member else null
            }

            20 -> {
                val state = first as ThreadState
                second as CoroutineContext.Element
                // The state passes through untouched; the element is only type-checked.
                state
            }

            // A null throwable gives Result.success(first); any throwable gives a failure wrapping
            // it, and first is then dropped.
            21 -> (second as Throwable?).let { if (it == null) Result.success(first) else Result.failure(it) }

            22 -> {
                val composer = first as Composer
                if (((second as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Cases 22 and 24 are identical, as are 23 and 25. Color.White.value is a
                    // ULong, and toLong() keeps its bits, so the packed white colour reaches Icon
                    // unchanged as a Long.
                    ComposeCalls.Icon(
                        Icons.AutoMirrored.Rounded.ArrowBack, "Minimise", size(lineModifier, 30f), Color.White.value.toLong(), composer,
                        3504, 0,
                    )
                }
                Unit
            }

            23 -> {
                val composer = first as Composer
                if (((second as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.Icon(Icons.AutoMirrored.Rounded.Chat, "Message", null, Color.White.value.toLong(), composer, 3120, 4)
                }
                Unit
            }

            24 -> {
                val composer = first as Composer
                if (((second as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.Icon(
                        Icons.AutoMirrored.Rounded.ArrowBack, "Minimise", size(lineModifier, 30f), Color.White.value.toLong(), composer,
                        3504, 0,
                    )
                }
                Unit
            }

            25 -> {
                val composer = first as Composer
                if (((second as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.Icon(Icons.AutoMirrored.Rounded.Chat, "Message", null, Color.White.value.toLong(), composer, 3120, 4)
                }
                Unit
            }

            26 -> {
                val composer = first as Composer
                if (((second as Int) and 3) == 2 && composer.skipping) {
                    // Case 26 emits nothing even when it does run, so its group stays empty either
                    // way.
                    composer.skipToGroupEnd()
                }
                Unit
            }

            27 -> {
                val composer = first as Composer
                if (((second as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "App lock", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 6, 0, 131070,
                    )
                }
                Unit
            }

            28 -> {
                val composer = first as Composer
                if (((second as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        "Text under the picture (optional)", null, 0L, 0L, null, null, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, null, composer, 6, 0, 131070,
                    )
                }
                Unit
            }

            else -> {
                // Every caseIndex not matched above, including negative values and anything past
                // 28, lands here and draws the back arrow labelled Back with no modifier and 0L as
                // its colour.
                val composer = first as Composer
                if (((second as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back", null, 0L, composer, 48, 12)
                }
                Unit
            }
        }
    }
}
