package app.chat.ui

import android.view.View
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import animation.DataSource
import animation.DataSources
import brush.BrushDefaults
import colorspace.ColorSpaces
import common.StringFormatUtil
import components.colorBorder
import dialog.DialogWindowHost
import draw.BorderModifier
import draw.ShadowModifier
import font.FontWeights
import graphics.ColorUtils
import graphics.ColorValue
import graphics.Shape
import lambdas.ComposableLambda
import lambdas.ComposableLambdas
import layout.Arrangement3
import layout.BoxMeasurePolicies
import layout.ColumnMeasurePolicies
import layout.RowMeasurePolicies
import material.TextStyleDefaults
import material.TextStyleProviders
import modifier.Alignment
import modifier.ComposedModifiers
import modifier.Modifier
import modifier.ModifierCompanion
import node.ComposeNodeFactories
import runtime.Applier
import runtime.ComposeUtils
import runtime.Composer
import runtime.ComposerDefaults
import support.RecomposeHelper
import text.TextStyle
import units.CallTextSize

/**
 * Card with an animated graphics layer and a glass or gradient surface, holding
 * optional title, subtitle and prompt slots above a footer row whose leading
 * slot is optional and whose [footerContent] always follows.
 */
class AnimatedUpdateCardContent(
    val backgroundColor: Long,
    val modifier: Modifier,
    val cardShape: Shape,
    val titleContent: ((Composer, Int) -> Unit)?,
    val subtitleContent: ((Composer, Int) -> Unit)?,
    val actionContent: ((Composer, Int) -> Unit)?,
    val extraContent: ((Composer, Int) -> Unit)?,
    val footerContent: ComposableLambda
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 3 != 2 || !composer.isSkipping()) {
            val parent = (composer.consume(AndroidCompositionLocals_androidKt.f) as View).parent
            // When the view isn't hosted in a dialog window, null is passed to applyWindowBlur.
            val dialogWindow = (if (parent is DialogWindowHost) parent else null) as DialogWindowHost?
            applyWindowBlur(dialogWindow?.getWindow())
            // Remembered slots are read in a fixed order on every pass; reordering or skipping a
            // read would mix up cached values.
            var dimAlpha = composer.rememberedValue()
            val cursor = ComposerDefaults.EmptyMarker
            if (dimAlpha === cursor) {
                // Starts at 0 so the card's first frame uses the animation's initial state before
                // the effect runs.
                dimAlpha = DataSources.create(0.0f)
                composer.updateRememberedValue(dimAlpha)
            }
            val animatable = dimAlpha as DataSource
            var updated = composer.changedInstance(animatable)
            var func = composer.rememberedValue()
            if (updated || func === cursor) {
                func = AlphaAnimationLambda(animatable, null)
                composer.updateRememberedValue(func)
            }
            ComposeUtils.launchEffect(composer, func as Function2<*, *, *>, Unit)
            val tintedBackground = backgroundColor
            // The gradient top is slightly lighter than the background, capped at 1.0 per channel.
            // For example, red 0.10 becomes 0.13 and blue 0.98 becomes 1.0. Alpha is forced to
            // 1.0.
            val gradientTop = ColorUtils.fromComponents(
                minOf(1.0f, ColorValue.red(tintedBackground) + 0.03f),
                minOf(1.0f, ColorValue.green(tintedBackground) + 0.03f),
                minOf(1.0f, ColorValue.blue(tintedBackground) + 0.04f),
                1.0f,
                ColorSpaces.srgb
            )
            updated = composer.changedInstance(animatable)
            func = composer.rememberedValue()
            if (updated || func === cursor) {
                func = GraphicsLayerBlock(animatable, 1)
                composer.updateRememberedValue(func)
            }
            val card = SizeKt.h(
                SizeKt.p(
                    PaddingKt.l(
                        androidx.compose.ui.graphics.a_2.a(
                            modifier,
                            func as Function1<*, *>
                        ),
                        8f,
                        0.0f,
                        2
                    ),
                    280f,
                    420f
                ),
                0.0f,
                640f,
                1
            )
            val emptyModifier = ModifierCompanion.INSTANCE
            // In glass mode the surface is less opaque with blur on (0.78) than without it (0.96),
            // letting more of the blurred window show through.
            val cardSurface = if (AppTheme.isEnabled()) {
                glassSurface(
                    if (blurEnabled.value as Boolean) 0.78f else 0.96f,
                    tintedBackground,
                    emptyModifier,
                    cardShape
                )
            } else {
                val cardBackground = BackgroundKt.a(
                    BorderModifier.clip(
                        ShadowModifier.shadow(emptyModifier, 24f, cardShape, 0L, 0L, 28),
                        cardShape
                    ),
                    BrushDefaults.gradient(
                        listOf(
                            ColorValue(gradientTop),
                            ColorValue(tintedBackground)
                        )
                    )
                )
                // A 1-unit white border at 7% alpha, drawn on the same shape as the clip.
                colorBorder(
                    1,
                    ColorValue.copyAlpha(ColorValue.white, 0.07f),
                    cardBackground,
                    cardShape
                )
            }
            // Padding comes after the surface, so the background covers the padded area and only
            // the content is inset.
            val column = PaddingKt.m(card.then(cardSurface), 22f, 20f, 22f, 10f)
            val segmentContainerShape = ColumnMeasurePolicies.columnPolicy(
                Arrangement3.top,
                Alignment.start,
                composer,
                0
            )
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap()
            val materialized = ComposedModifiers.materialize(
                composer,
                column
            )
            val nodeFactory = ComposeNodeFactories.nodeConstructor
            // Checked once and reused for every node in this call.
            val applierValid = composer.applier is Applier
            if (!applierValid) {
                ComposeUtils.invalidApplier()
                throw NullPointerException()
            }
            // Opens the outer column node; it is closed by the last end(true).
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            ComposeUtils.updateNode(
                composer,
                ComposeNodeFactories.setMeasurePolicy,
                segmentContainerShape
            )
            ComposeUtils.updateNode(
                composer,
                ComposeNodeFactories.setCompositionLocalMap,
                localMap
            )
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
            val title = titleContent
            // Each branch opens its own group key, so the composer treats a present title and an
            // absent title as different groups and never reuses one for the other.
            if (title == null) {
                composer.startReplaceGroup(-1820187739)
                composer.end(false)
            } else {
                composer.startReplaceGroup(-1820187738)
                val slot = PaddingKt.n(
                    SizeKt.d(
                        emptyModifier,
                        1.0f
                    ),
                    0.0f,
                    0.0f,
                    0.0f,
                    12f,
                    7
                )
                val align = BoxMeasurePolicies.measurePolicy(
                    Alignment.center,
                    false
                )
                val titleKeyHash = composer.compoundKeyHash
                val titleLocalMap = composer.currentCompositionLocalMap()
                val titleMaterialized = ComposedModifiers.materialize(
                    composer,
                    slot
                )
                if (!applierValid) {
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
                    align
                )
                ComposeUtils.updateNode(
                    composer,
                    ComposeNodeFactories.setCompositionLocalMap,
                    titleLocalMap
                )
                if (composer.inserting || composer.rememberedValue() != titleKeyHash) {
                    RecomposeHelper.applyCompositeKeyHash(
                        titleKeyHash,
                        composer,
                        titleKeyHash,
                        ComposeNodeFactories.setCompositeKeyHash
                    )
                }
                ComposeUtils.updateNode(
                    composer,
                    ComposeNodeFactories.setModifier,
                    titleMaterialized
                )
                // The title color is provided as the local content color, so the title slot
                // inherits it unless it sets its own.
                ComposeUtils.provideLocals(
                    StringFormatUtil.provide(
                        ChatThemes.titleColor(),
                        TextStyleDefaults.localContentColor
                    ),
                    ComposableLambdas.remember(
                        -962176533,
                        SlotContent(title, 1),
                        composer
                    ),
                    composer,
                    56
                )
                // The first end closes the title box node; the second closes its replace group.
                composer.end(true)
                composer.end(false)
            }
            val subtitle = subtitleContent
            if (subtitle == null) {
                composer.startReplaceGroup(-1819885489)
                composer.end(false)
            } else {
                composer.startReplaceGroup(-1819885488)
                // The subtitle slot gets white, bold, 20sp text through the provided style.
                TextStyleProviders.provide(
                    TextStyle(
                        ColorValue.white,
                        CallTextSize.sp(20),
                        FontWeights.bold,
                        null,
                        0L,
                        null,
                        0,
                        0,
                        0L,
                        16777208
                    ),
                    ComposableLambdas.remember(
                        2138967373,
                        SlotContent(subtitle, 2),
                        composer
                    ),
                    composer,
                    48
                )
                composer.end(false)
            }
            val action = actionContent
            if (action == null) {
                // Both branches leave their replace group open; the single end after the if closes
                // it.
                composer.startReplaceGroup(-1819593624)
            } else {
                composer.startReplaceGroup(-1819593623)
                // The action slot gets 14sp text in white at 82% alpha.
                TextStyleProviders.provide(
                    TextStyle(
                        ColorValue.copyAlpha(ColorValue.white, 0.82f),
                        CallTextSize.sp(14),
                        null,
                        null,
                        0L,
                        null,
                        0,
                        0,
                        CallTextSize.sp(20),
                        16646140
                    ),
                    ComposableLambdas.remember(
                        423368782,
                        SlotContent(action, 3),
                        composer
                    ),
                    composer,
                    48
                )
            }
            composer.end(false)
            val segment = PaddingKt.n(
                SizeKt.d(
                    emptyModifier,
                    1.0f
                ),
                0.0f,
                10f,
                0.0f,
                0.0f,
                13
            )
            // Footer items are packed to the end and centred vertically.
            val footerRow = RowMeasurePolicies.rowPolicy(
                Arrangement3.end,
                Alignment.centerVertically,
                composer,
                54
            )
            val footerKeyHash = composer.compoundKeyHash
            val footerLocalMap = composer.currentCompositionLocalMap()
            val footerMaterialized = ComposedModifiers.materialize(
                composer,
                segment
            )
            if (!applierValid) {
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
                footerRow
            )
            ComposeUtils.updateNode(
                composer,
                ComposeNodeFactories.setCompositionLocalMap,
                footerLocalMap
            )
            if (composer.inserting || composer.rememberedValue() != footerKeyHash) {
                RecomposeHelper.applyCompositeKeyHash(
                    footerKeyHash,
                    composer,
                    footerKeyHash,
                    ComposeNodeFactories.setCompositeKeyHash
                )
            }
            ComposeUtils.updateNode(
                composer,
                ComposeNodeFactories.setModifier,
                footerMaterialized
            )
            val extra = extraContent
            // Optional leading footer slot; when present it is placed before footerContent in the
            // row.
            if (extra == null) {
                composer.startReplaceGroup(1109975190)
            } else {
                composer.startReplaceGroup(-241289013)
                extra.invoke(
                    composer,
                    0
                )
            }
            // Closes the replace group from either branch above.
            composer.end(false)
            // Passing 0 gives no change hints, so footerContent decides on its own whether to
            // skip.
            val footerChanged = 0
            footerContent.invoke(
                composer,
                footerChanged
            )
            // The first end closes the footer row; the second closes the outer column. Removing
            // either unbalances the node groups.
            composer.end(true)
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
