/*
 * Composes a bottom sheet inside a dialog. It sets the dialog window's own dim to zero, blurs the
 * window and draws its own black scrim, whose alpha follows a remembered Animatable driven by a
 * one-time effect. The scrim is a full-size box whose pointer handling is built from onConfirm.
 * Inside it, a full-width card aligned to the bottom center carries the same Animatable in a
 * graphics layer, has rounded top corners and a themed gradient, and has its own gesture block.
 * The card is a column holding a small handle bar and then shape's content. Remembered slots are
 * matched by position, so their order must hold.
 */
@file:OptIn(InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.chat.ui

import android.os.Build
import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogWindowProvider
import app.compose.ComposeCalls
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Full-window dimmed backdrop holding a rounded gradient card that shows [shape]'s content. */
class DimBackdropContent(
    val onConfirm: Function0<*>,
    val topInset: Float,
    val shape: ComposableLambda
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 3 != 2 || !composer.skipping) {
            val parent = (composer.consume(LocalView) as View).parent
            val dialogWindow = (if (parent is DialogWindowProvider) parent else null) as DialogWindowProvider?
            if (dialogWindow != null) {
                val window = dialogWindow.window
                if (window != null) {
                    window.setDimAmount(0.0f)
                    applyWindowBlur(window)
                }
            }
            // This is the first remember slot: the Animatable starts at 0 and is created once. The
            // effect block in the next slot is rebuilt only if a different Animatable instance
            // were remembered.
            var dimAlpha = composer.rememberedValue()
            val cursor = Composer.Empty
            if (dimAlpha === cursor) {
                dimAlpha = Animatable(0.0f)
                composer.updateRememberedValue(dimAlpha)
            }
            val animatable = dimAlpha as Animatable<Float, AnimationVector1D>
            var updated = composer.changedInstance(animatable)
            var func = composer.rememberedValue()
            if (updated || func === cursor) {
                func = AlphaAnimationLambda(animatable, null)
                composer.updateRememberedValue(func)
            }
            // The effect is keyed on Unit, so it starts once when the backdrop enters composition
            // and recomposition does not restart it.
            ComposeCalls.LaunchedEffect(Unit, func as Function2<CoroutineScope, Continuation<Unit>, Any?>, composer, 6)
            val emptyModifier = Modifier
            val scrimModifier = Modifier.fillMaxSize()
            // The animated value is read during composition, so the scrim recomposes as the value
            // changes. It is clamped to 0..1 and scaled by 0.45: a value of 0.5 gives alpha 0.225,
            // and any overshoot past 1 stops at 0.45.
            val normalized = ((animatable.value as Number).toFloat()).coerceIn(0.0f, 1.0f)
            val fillColor = Color.Black.copy(
                alpha = normalized * 0.45f
            )
            val rectangle = RectangleShape
            val scrimWithClick = scrimModifier.background(
                fillColor,
                rectangle
            )
            // The pointer block built by syncConversation from onConfirm is rebuilt only when
            // onConfirm changes. onConfirm is also the pointerInput key, so a new callback
            // restarts the input coroutine.
            updated = composer.changed(onConfirm)
            func = composer.rememberedValue()
            if (updated || func === cursor) {
                func = syncConversation(onConfirm as () -> Any?)
                composer.updateRememberedValue(func)
            }
            val dimBackdrop = scrimWithClick.pointerInput(
                onConfirm,
                func as suspend PointerInputScope.() -> Unit
            )
            // The scrim box places its children from the top start by default; the card overrides
            // this with its own bottom-center alignment.
            val scrimColumn = ComposeCalls.boxMeasurePolicy(
                Alignment.TopStart,
                false
            )
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materialized = ComposeCalls.materializeModifier(
                composer,
                dimBackdrop
            )
            val nodeFactory = ComposeCalls.getConstructor()
            if (composer.applier !is Applier<*>) {
                ComposeCalls.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            ComposeCalls.set(
                composer,
                scrimColumn,
                ComposeCalls.getSetMeasurePolicy()
            )
            ComposeCalls.set(
                composer,
                localMap,
                ComposeCalls.getSetResolvedCompositionLocals()
            )
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(
                    compositeKeyHash,
                    ComposeCalls.getSetCompositeKeyHash()
                )
            }
            ComposeCalls.set(
                composer,
                materialized,
                ComposeCalls.getSetModifier()
            )
            // align comes from BoxScope, so it takes effect only because the card is a direct
            // child of the scrim box.
            val column = BoxScopeInstance.run {
                    emptyModifier.align(
                    Alignment.BottomCenter
                )
            }.fillMaxWidth(
                1.0f
            )
            // This layer block reads the same Animatable as the scrim, but in the layer block
            // rather than in composition. It is built with 0 as its second argument, where
            // AnimatedUpdateCardContent passes 1.
            updated = composer.changedInstance(animatable)
            func = composer.rememberedValue()
            if (updated || func === cursor) {
                func = GraphicsLayerBlock(animatable, 0)
                composer.updateRememberedValue(func)
            }
            val columnWithGraphicsLayer = column.graphicsLayer(
                func as GraphicsLayerScope.() -> Unit
            )
            // The clip comes after the graphics layer and before the background, so the gradient
            // and border are cut to the 26dp top corners while the bottom corners stay square.
            val styleBorder = columnWithGraphicsLayer.clip(
                RoundedCornerShape(topStart = 26.0f.dp, topEnd = 26.0f.dp)
            )
            val colors = arrayOfNulls<Color>(2)
            colors[0] = Color(
                4280165163L
            )
            colors[1] = Color(
                4279769889L
            )
            // This default gradient is used as is whenever AppTheme is disabled.
            var background = Brush.verticalGradient(
                listOf(*colors).filterNotNull()
            )
            // With AppTheme enabled, the default is replaced. One fixed pair is used when the
            // device runs API 31 or later and blurEnabledState holds true, and another pair in
            // every other case.
            if (AppTheme.isEnabled()) {
                if (Build.VERSION.SDK_INT >= 31 && blurEnabledState.value as Boolean) {
                    val glassColors = arrayOfNulls<Color>(2)
                    glassColors[0] = Color(
                        3625590052L
                    )
                    glassColors[1] = Color(
                        3893498904L
                    )
                    background = Brush.verticalGradient(
                        listOf(*glassColors).filterNotNull()
                    )
                } else {
                    val glassColors = arrayOfNulls<Color>(2)
                    glassColors[0] = Color(
                        4279901476L
                    )
                    glassColors[1] = Color(
                        4279374872L
                    )
                    background = Brush.verticalGradient(
                        listOf(*glassColors).filterNotNull()
                    )
                }
            }
            // With AppTheme enabled, a second layer follows: a background from
            // scaledGlassGradient(1f) and a 1dp border drawn with glassGradientBrush on the same
            // top-rounded shape. Without the theme, nothing is added.
            val styleBackground = styleBorder.background(
                background
            ).then(
                if (AppTheme.isEnabled()) {
                    val borderBrush = emptyModifier.background(
                        scaledGlassGradient(1f)
                    )
                    borderBrush.border(
                        1.dp,
                        glassGradientBrush(),
                        RoundedCornerShape(topStart = 26.0f.dp, topEnd = 26.0f.dp)
                    )
                } else {
                    emptyModifier
                }
            )
            // This slot is remembered with no dependencies, so the gesture block is built once.
            // Because it is keyed on Unit, recomposition never restarts the card's input
            // coroutine.
            func = composer.rememberedValue()
            if (func === cursor) {
                func = CardGestureHandler(2, null)
                composer.updateRememberedValue(func)
            }
            val cardWithGestures = styleBackground.pointerInput(
                Unit,
                func as suspend PointerInputScope.() -> Unit
            )
            // The fourth padding value is 6 plus topInset, so it grows with the inset; for
            // example, topInset 24 gives 30. The second value, 8, is fixed.
            val dragHandle = ComposeCalls.padding(
                cardWithGestures,
                0.0f,
                8.0f,
                0.0f,
                6 + topInset,
                5
            )
            // Inside the card, children stack from the top: first the handle bar, then shape's
            // content.
            val dragHandleRow = ComposeCalls.columnMeasurePolicy(
                Arrangement.Top,
                Alignment.Start,
                composer,
                0
            )
            val cardKeyHash = composer.compoundKeyHash
            val cardLocalMap = composer.currentCompositionLocalMap
            val cardMaterialized = ComposeCalls.materializeModifier(
                composer,
                dragHandle
            )
            if (composer.applier !is Applier<*>) {
                ComposeCalls.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            ComposeCalls.set(
                composer,
                dragHandleRow,
                ComposeCalls.getSetMeasurePolicy()
            )
            ComposeCalls.set(
                composer,
                cardLocalMap,
                ComposeCalls.getSetResolvedCompositionLocals()
            )
            if (composer.inserting || composer.rememberedValue() != cardKeyHash) {
                composer.updateRememberedValue(cardKeyHash)
                composer.apply(
                    cardKeyHash,
                    ComposeCalls.getSetCompositeKeyHash()
                )
            }
            ComposeCalls.set(
                composer,
                cardMaterialized,
                ComposeCalls.getSetModifier()
            )
            val columnScope = ColumnScopeInstance
            val handleBox = Alignment.CenterHorizontally
            // The handle bar is centered horizontally in the column: 36 by 4 dp, with 2dp rounded
            // corners, white at 0.25 alpha, and 8 as its fourth padding value.
            ComposeCalls.Box(
                        ComposeCalls.padding(
                                columnScope.run { Modifier.align(handleBox) },
                                0.0f,
                                0.0f,
                                0.0f,
                                8.0f,
                                7
                            ).size(
                            36f.dp,
                            4f.dp
                        ).clip(
                        RoundedCornerShape(2.dp)
                    ).background(
                    Color.White.copy(
                        alpha = 0.25f
                    ),
                    rectangle
                ),
                composer,
                0
            )
            // shape receives ColumnScopeInstance, so its content can use column modifiers such as
            // align and weight while sitting below the handle.
            shape.invoke(
                columnScope,
                composer,
                6
            )
            // The first endNode closes the card column and the second closes the scrim box.
            composer.endNode()
            composer.endNode()
        } else {
            // Skipping keeps the previous backdrop and leaves the effect, the pointer blocks and
            // all remembered values untouched.
            composer.skipToGroupEnd()
        }
    }
}
