package app.chat.ui

import android.os.Build
import android.view.View
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import animation.DataSource
import animation.DataSources
import brush.BrushDefaults
import components.gradientBorder
import dialog.DialogWindowHost
import draw.BorderModifier
import draw.CollectionUtils
import graphics.ColorUtils
import graphics.ColorValue
import input.PointerInputs
import lambdas.ComposableLambda
import layout.Arrangement3
import layout.BoxMeasurePolicies
import layout.ColumnMeasurePolicies
import layout.ColumnScopes
import modifier.Alignment
import modifier.ComposedModifiers
import modifier.ModifierCompanion
import node.ComposeNodeFactories
import runtime.Applier
import runtime.ComposeUtils
import runtime.Composer
import runtime.ComposerDefaults
import shapes.ShapeDefaults
import support.RecomposeHelper

/** Full-window dimmed backdrop holding a rounded gradient card that shows [shape]'s content. */
class DimBackdropContent(
    val onConfirm: Function0<*>,
    val topInset: Float,
    val shape: ComposableLambda
) : (Composer, Int) -> Unit {
    /**
     * Skips only when the low two bits of changed equal 2 and the composer allows skipping; any
     * other value recomposes the whole backdrop.
     */
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 3 != 2 || !composer.isSkipping()) {
            // The hosting view's parent is a DialogWindowHost only inside a dialog; otherwise the
            // window is left untouched and only the scrim below darkens the screen.
            val parent = (composer.consume(AndroidCompositionLocals_androidKt.f) as View).parent
            val dialogWindow = (if (parent is DialogWindowHost) parent else null) as DialogWindowHost?
            if (dialogWindow != null) {
                val window = dialogWindow.getWindow()
                if (window != null) {
                    // The window's own dim is set to zero so it doesn't stack on the animated
                    // black scrim drawn by this content.
                    window.setDimAmount(0.0f)
                    applyWindowBlur(window)
                }
            }
            // Remembered slots are read in a fixed order on every pass, so reordering these reads
            // or making one conditional would mix up cached values.
            var dimAlpha = composer.rememberedValue()
            val cursor = ComposerDefaults.EmptyMarker
            if (dimAlpha === cursor) {
                // Starts at 0 so the first frame draws a fully transparent scrim before the
                // launched effect animates it.
                dimAlpha = DataSources.create(0.0f)
                composer.updateRememberedValue(dimAlpha)
            }
            val animatable = dimAlpha as DataSource
            var updated = composer.changedInstance(animatable)
            var func = composer.rememberedValue()
            // The effect lambda is rebuilt only when the animatable instance changes or the slot
            // is still empty.
            if (updated || func === cursor) {
                func = ConversationSyncJob(animatable, null)
                composer.updateRememberedValue(func)
            }
            ComposeUtils.launchEffect(composer, func as Function2<*, *, *>, Unit)
            val emptyModifier = ModifierCompanion.INSTANCE
            val scrimModifier = SizeKt.b
            // Clamped to 0..1 so the scrim alpha stays within 0..0.45. For example, 0.5 gives
            // 0.225 and 1.2 is cut to 1.0, giving 0.45.
            val normalized = CollectionUtils.clamp((animatable.currentValue() as Number).toFloat(), 0.0f, 1.0f)
            val fillColor = ColorValue.copyAlpha(
                ColorValue.black,
                normalized * 0.45f
            )
            val rectangle = ColorUtils.rectangle
            val scrimWithClick = BackgroundKt.b(
                scrimModifier,
                fillColor,
                rectangle
            )
            // Rebuilt whenever onConfirm changes, so taps on the scrim never call a stale
            // callback.
            updated = composer.changed(onConfirm)
            func = composer.rememberedValue()
            if (updated || func === cursor) {
                func = BackdropTapHandler(onConfirm, null)
                composer.updateRememberedValue(func)
            }
            val dimBackdrop = PointerInputs.pointerInput(
                scrimWithClick,
                Unit,
                func as Function2<*, *, *>
            )
            val scrimColumn = BoxMeasurePolicies.measurePolicy(
                Alignment.topStart,
                false
            )
            // The key hash and locals are captured before the node starts, then written onto it
            // below.
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap()
            val materialized = ComposedModifiers.materialize(
                composer,
                dimBackdrop
            )
            val nodeFactory = ComposeNodeFactories.nodeConstructor
            // The throw ends this branch even if invalidApplier returns normally.
            if (composer.applier !is Applier) {
                ComposeUtils.invalidApplier()
                throw NullPointerException()
            }
            // Opens the backdrop node; it is closed by the second end(true) at the bottom, after
            // the card node.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            ComposeUtils.updateNode(
                composer,
                ComposeNodeFactories.setMeasurePolicy,
                scrimColumn
            )
            ComposeUtils.updateNode(
                composer,
                ComposeNodeFactories.setCompositionLocalMap,
                localMap
            )
            // The hash is rewritten only on insertion or when the stored value differs, which
            // avoids a redundant update on every recomposition.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                RecomposeHelper.applyCompositeKeyHash(
                    compositeKeyHash,
                    composer,
                    compositeKeyHash,
                    ComposeNodeFactories.setCompositeKeyHash
                )
            }
            ComposeUtils.updateNode(
                composer,
                ComposeNodeFactories.setModifier,
                materialized
            )
            // The card spans the full width and is aligned to the bottom centre of the backdrop.
            val column = SizeKt.d(
                androidx.compose.foundation.layout.b_2.a.a(
                    emptyModifier,
                    Alignment.bottomCenter
                ),
                1.0f
            )
            updated = composer.changedInstance(animatable)
            func = composer.rememberedValue()
            if (updated || func === cursor) {
                func = GraphicsLayerBlock(animatable, 0)
                composer.updateRememberedValue(func)
            }
            val columnWithGraphicsLayer = androidx.compose.ui.graphics.a_2.a(
                column,
                func as Function1<*, *>
            )
            // This top-rounded shape must stay the same as the one passed to gradientBorder below,
            // or the clip and the rim won't line up.
            val styleBorder = BorderModifier.clip(
                columnWithGraphicsLayer,
                ShapeDefaults.roundedTop(26.0f, 26.0f)
            )
            val colors = arrayOfNulls<ColorValue>(2)
            colors[0] = ColorValue(
                ColorUtils.fromArgb(4280165163L)
            )
            colors[1] = ColorValue(
                ColorUtils.fromArgb(4279769889L)
            )
            var background = BrushDefaults.gradient(
                listOf(*colors)
            )
            // With glass off, the default gradient above is used unchanged.
            if (AppTheme.isEnabled()) {
                // The SDK check runs first, so blurEnabled is read only on API 31 and later. Older
                // devices always take the fallback gradient.
                if (Build.VERSION.SDK_INT >= 31 && blurEnabled.value as Boolean) {
                    val glassColors = arrayOfNulls<ColorValue>(2)
                    glassColors[0] = ColorValue(
                        ColorUtils.fromArgb(3625590052L)
                    )
                    glassColors[1] = ColorValue(
                        ColorUtils.fromArgb(3893498904L)
                    )
                    background = BrushDefaults.gradient(
                        listOf(*glassColors)
                    )
                } else {
                    val glassColors = arrayOfNulls<ColorValue>(2)
                    glassColors[0] = ColorValue(
                        ColorUtils.fromArgb(4279901476L)
                    )
                    glassColors[1] = ColorValue(
                        ColorUtils.fromArgb(4279374872L)
                    )
                    background = BrushDefaults.gradient(
                        listOf(*glassColors)
                    )
                }
            }
            val styleBackground = BackgroundKt.a(
                styleBorder,
                background
            ).then(
                if (AppTheme.isEnabled()) {
                    // The rim is added only in glass mode, on top of the chosen background.
                    val borderBrush = BackgroundKt.a(
                        emptyModifier,
                        glassTint(1f)
                    )
                    gradientBorder(
                        borderBrush,
                        1,
                        rimBrush(),
                        ShapeDefaults.roundedTop(26.0f, 26.0f)
                    )
                } else {
                    emptyModifier
                }
            )
            // This has no dependencies, so it is created once and kept for the life of this slot.
            func = composer.rememberedValue()
            if (func === cursor) {
                func = CardGestureHandler(2, null)
                composer.updateRememberedValue(func)
            }
            val cardWithGestures = PointerInputs.pointerInput(
                styleBackground,
                Unit,
                func as Function2<*, *, *>
            )
            // The fourth padding value grows with topInset. For example, a topInset of 24 gives
            // 30.
            val dragHandle = PaddingKt.n(
                cardWithGestures,
                0.0f,
                8.0f,
                0.0f,
                6 + topInset,
                5
            )
            val dragHandleRow = ColumnMeasurePolicies.columnPolicy(
                Arrangement3.top,
                Alignment.start,
                composer,
                0
            )
            val cardKeyHash = composer.compoundKeyHash
            val cardLocalMap = composer.currentCompositionLocalMap()
            val cardMaterialized = ComposedModifiers.materialize(
                composer,
                dragHandle
            )
            if (composer.applier !is Applier) {
                ComposeUtils.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            ComposeUtils.updateNode(
                composer,
                ComposeNodeFactories.setMeasurePolicy,
                dragHandleRow
            )
            ComposeUtils.updateNode(
                composer,
                ComposeNodeFactories.setCompositionLocalMap,
                cardLocalMap
            )
            if (composer.inserting || composer.rememberedValue() != cardKeyHash) {
                RecomposeHelper.applyCompositeKeyHash(
                    cardKeyHash,
                    composer,
                    cardKeyHash,
                    ComposeNodeFactories.setCompositeKeyHash
                )
            }
            ComposeUtils.updateNode(
                composer,
                ComposeNodeFactories.setModifier,
                cardMaterialized
            )
            val columnScope = ColumnScopes.INSTANCE
            val handleBox = Alignment.centerHorizontally
            // A 36 by 4 handle; a radius of 2 is half its height, so the ends are fully round. It
            // is drawn white at 25% alpha.
            BoxMeasurePolicies.box(
                BackgroundKt.b(
                    BorderModifier.clip(
                        SizeKt.m(
                            PaddingKt.n(
                                HorizontalAlignElement(handleBox),
                                0.0f,
                                0.0f,
                                0.0f,
                                8.0f,
                                7
                            ),
                            36f,
                            4f
                        ),
                        ShapeDefaults.rounded(2)
                    ),
                    ColorValue.copyAlpha(
                        ColorValue.white,
                        0.25f
                    ),
                    rectangle
                ),
                composer,
                0
            )
            // The caller's content runs inside the card column after the handle, so it always
            // appears below it.
            shape.invoke(
                columnScope,
                composer,
                6
            )
            // The first end closes the card column; the second closes the backdrop box. Swapping
            // or dropping one unbalances the node groups.
            composer.end(true)
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
