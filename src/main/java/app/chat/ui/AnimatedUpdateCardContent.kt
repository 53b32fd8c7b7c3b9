/*
 * Composes an update card inside a dialog: it blurs the hosting dialog window, runs a one-time
 * effect on a remembered Animatable and passes the same Animatable to a graphics layer on the
 * card, so both use one value. The card is a column layout node. Its surface is a glass panel when
 * AppTheme is enabled, and a shadowed vertical gradient with a faint border otherwise. Inside the
 * column, the optional title box, subtitle and prompt slots are emitted in order, then an
 * end-aligned row holding the optional extra slot followed by footerContent. Remembered values and
 * groups are matched by position, so their order must stay as written.
 */
@file:OptIn(InternalComposeApi::class)

package app.chat.ui

import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogWindowProvider
import app.compose.ComposeCalls
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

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
        // When the low two bits of changed equal 2, nothing changed for this lambda. If the
        // composer is also skipping, the whole body is passed over with skipToGroupEnd; any other
        // combination recomposes the card.
        if (changed and 3 != 2 || !composer.skipping) {
            val parent = (composer.consume(LocalView) as View).parent
            // The view hosting this composition has a DialogWindowProvider parent only when the
            // content is shown in a dialog; anywhere else dialogWindow is null and applyWindowBlur
            // receives null.
            val dialogWindow = (if (parent is DialogWindowProvider) parent else null) as DialogWindowProvider?
            applyWindowBlur(dialogWindow?.window)
            // This is the first remember slot. rememberedValue returns Composer.Empty on the first
            // composition, so the Animatable starting at 0 is created once and reused on every
            // later pass.
            var dimAlpha = composer.rememberedValue()
            val cursor = Composer.Empty
            if (dimAlpha === cursor) {
                dimAlpha = Animatable(0.0f)
                composer.updateRememberedValue(dimAlpha)
            }
            val animatable = dimAlpha as Animatable<Float, AnimationVector1D>
            // Because the Animatable is remembered, changedInstance is normally false and the
            // effect block is built once; only a different Animatable instance would rebuild it.
            var updated = composer.changedInstance(animatable)
            var func = composer.rememberedValue()
            if (updated || func === cursor) {
                func = AlphaAnimationLambda(animatable, null)
                composer.updateRememberedValue(func)
            }
            // The effect is keyed on Unit, so it starts when the card enters composition and later
            // recompositions do not restart it.
            ComposeCalls.LaunchedEffect(Unit, func as Function2<CoroutineScope, Continuation<Unit>, Any?>, composer, 6)
            // backgroundColor holds the packed value of a Compose Color rather than an ARGB int,
            // so it is rebuilt with the ULong constructor.
            val tintedBackground = Color(backgroundColor.toULong())
            // The top gradient stop is the background lifted by 0.03 in red and green and by 0.04
            // in blue, each capped at 1.0 and fully opaque. For example, red 0.10 becomes 0.13,
            // while a channel already at 0.99 stops at 1.0.
            val gradientTop = Color(
                minOf(1.0f, tintedBackground.red + 0.03f),
                minOf(1.0f, tintedBackground.green + 0.03f),
                minOf(1.0f, tintedBackground.blue + 0.04f),
                1.0f,
                ColorSpaces.Srgb
            )
            // This third remember slot holds the graphics layer block built on the same Animatable
            // the launched effect receives, so the layer and the effect share one value.
            updated = composer.changedInstance(animatable)
            func = composer.rememberedValue()
            if (updated || func === cursor) {
                func = GraphicsLayerBlock(animatable, 1)
                composer.updateRememberedValue(func)
            }
            // The graphics layer comes first, so its transform covers the padding and surface
            // after it. The 8dp horizontal padding sits outside the width limit, so a card at the
            // 420dp maximum takes up to 436dp in total.
            val card = modifier.graphicsLayer(
                            func as GraphicsLayerScope.() -> Unit
                        ).padding(
                        horizontal = 8.dp
                    ).widthIn(
                    280.dp,
                    420.dp
                ).heightIn(
                max = 640.dp
            )
            val emptyModifier = Modifier
            // With AppTheme enabled, the surface comes from glassPanelModifier. Its first argument
            // is 0.78 while blurEnabledState holds true and 0.96 otherwise, and the cast expects
            // that state to hold a Boolean.
            val cardSurface = if (AppTheme.isEnabled()) {
                glassPanelModifier(
                    if (blurEnabledState.value as Boolean) 0.78f else 0.96f,
                    tintedBackground,
                    emptyModifier,
                    cardShape
                )
            } else {
                // Without the theme, the surface is a 24dp shadow, then a clip to cardShape, so
                // the gradient from gradientTop down to the plain background stays inside the
                // shape.
                val cardBackground =
                        emptyModifier.shadow(24.dp, cardShape).clip(
                        cardShape
                    ).background(
                    Brush.verticalGradient(
                        listOf(
                            gradientTop,
                            tintedBackground
                        )
                    )
                )
                // A 1dp white border at 0.07 alpha is drawn on the same shape, over the gradient.
                cardBackground.border(
                    1.dp,
                    Color.White.copy(alpha = 0.07f),
                    cardShape
                )
            }
            // The surface is added after the size limits. The inner padding is 22dp at both sides,
            // 20dp on top and 10dp at the bottom.
            val column = card.then(cardSurface).padding(22.dp, 20.dp, 22.dp, 10.dp)
            // Column children stack from the top and start edge. This policy, the composition
            // locals, the key hash and the modifier are all set on the node just below.
            val segmentContainerShape = ComposeCalls.columnMeasurePolicy(
                Arrangement.Top,
                Alignment.Start,
                composer,
                0
            )
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materialized = ComposeCalls.materializeModifier(
                composer,
                column
            )
            val nodeFactory = ComposeCalls.getConstructor()
            // The applier check is made once and reused for the nested title box and footer row
            // nodes, which emit into the same applier.
            val applierValid = composer.applier is Applier<*>
            if (!applierValid) {
                ComposeCalls.invalidApplier()
                throw NullPointerException()
            }
            // Every layout node here is emitted the same way: start a reusable node, create it on
            // first insertion or reuse the existing one, then set the measure policy, locals, key
            // hash and modifier. Each start is closed by an endNode further down.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            ComposeCalls.set(
                composer,
                segmentContainerShape,
                ComposeCalls.getSetMeasurePolicy()
            )
            ComposeCalls.set(
                composer,
                localMap,
                ComposeCalls.getSetResolvedCompositionLocals()
            )
            // The key hash is written to the node only on insertion or when it differs from the
            // remembered value, which avoids a write on every recomposition.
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
            val title = titleContent
            // Each optional slot uses two group keys, one for absent and one for present, and the
            // absent branch still opens an empty group. Adding or removing a slot therefore
            // replaces that group instead of shifting the groups after it.
            if (title == null) {
                composer.startReplaceGroup(-1820187739)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1820187738)
                // The title sits in a full-width box with centered content. Of the four padding
                // values, only the fourth, 12, is non-zero.
                val slot = ComposeCalls.padding(
                    emptyModifier.fillMaxWidth(
                        1.0f
                    ),
                    0.0f,
                    0.0f,
                    0.0f,
                    12f,
                    7
                )
                val align = ComposeCalls.boxMeasurePolicy(
                    Alignment.Center,
                    false
                )
                val titleKeyHash = composer.compoundKeyHash
                val titleLocalMap = composer.currentCompositionLocalMap
                val titleMaterialized = ComposeCalls.materializeModifier(
                    composer,
                    slot
                )
                if (!applierValid) {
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
                    align,
                    ComposeCalls.getSetMeasurePolicy()
                )
                ComposeCalls.set(
                    composer,
                    titleLocalMap,
                    ComposeCalls.getSetResolvedCompositionLocals()
                )
                if (composer.inserting || composer.rememberedValue() != titleKeyHash) {
                    composer.updateRememberedValue(titleKeyHash)
                    composer.apply(
                        titleKeyHash,
                        ComposeCalls.getSetCompositeKeyHash()
                    )
                }
                ComposeCalls.set(
                    composer,
                    titleMaterialized,
                    ComposeCalls.getSetModifier()
                )
                // The title slot receives the theme's title color as LocalContentColor, decoded as
                // a packed Color value in the same way as backgroundColor.
                ComposeCalls.CompositionLocalProvider(
                    LocalContentColor.provides(
                        Color(ChatThemes.titleColor().toULong())
                    ),
                    ComposeCalls.rememberComposableLambda(
                        -962176533,
                        SlotContent(title, 1),
                        composer
                    ),
                    composer,
                    56
                )
                // This closes the title box node; the outer column stays open for the children
                // that follow.
                composer.endNode()
                composer.endReplaceGroup()
            }
            val subtitle = subtitleContent
            if (subtitle == null) {
                composer.startReplaceGroup(-1819885489)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1819885488)
                // The subtitle has no box of its own. It goes straight into the column under a
                // white, bold, 20sp text style.
                ComposeCalls.ProvideTextStyle(
                    TextStyle(
                        Color.White,
                        20.sp,
                        FontWeight.Bold
                    ),
                    ComposeCalls.rememberComposableLambda(
                        2138967373,
                        SlotContent(subtitle, 2),
                        composer
                    ),
                    composer,
                    48
                )
                composer.endReplaceGroup()
            }
            val action = actionContent
            if (action == null) {
                // Unlike the title and subtitle branches, both branches here leave the group open,
                // and the shared endReplaceGroup below closes whichever one ran.
                composer.startReplaceGroup(-1819593624)
            } else {
                composer.startReplaceGroup(-1819593623)
                // The prompt text is white at 0.82 alpha, 14sp, with a 20sp line height.
                ComposeCalls.ProvideTextStyle(
                    TextStyle(
                        Color.White.copy(alpha = 0.82f),
                        14.sp,
                        lineHeight = 20.sp
                    ),
                    ComposeCalls.rememberComposableLambda(
                        423368782,
                        SlotContent(action, 3),
                        composer
                    ),
                    composer,
                    48
                )
            }
            composer.endReplaceGroup()
            // The footer row spans the full width, and only the second padding value, 10, is
            // non-zero.
            val segment = ComposeCalls.padding(
                emptyModifier.fillMaxWidth(
                    1.0f
                ),
                0.0f,
                10f,
                0.0f,
                0.0f,
                13
            )
            // Arrangement.End packs the row's children against the end edge and centers them
            // vertically, so the extra slot and the footer sit together at that end.
            val footerRow = ComposeCalls.rowMeasurePolicy(
                Arrangement.End,
                Alignment.CenterVertically,
                composer,
                54
            )
            val footerKeyHash = composer.compoundKeyHash
            val footerLocalMap = composer.currentCompositionLocalMap
            val footerMaterialized = ComposeCalls.materializeModifier(
                composer,
                segment
            )
            if (!applierValid) {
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
                footerRow,
                ComposeCalls.getSetMeasurePolicy()
            )
            ComposeCalls.set(
                composer,
                footerLocalMap,
                ComposeCalls.getSetResolvedCompositionLocals()
            )
            if (composer.inserting || composer.rememberedValue() != footerKeyHash) {
                composer.updateRememberedValue(footerKeyHash)
                composer.apply(
                    footerKeyHash,
                    ComposeCalls.getSetCompositeKeyHash()
                )
            }
            ComposeCalls.set(
                composer,
                footerMaterialized,
                ComposeCalls.getSetModifier()
            )
            val extra = extraContent
            if (extra == null) {
                composer.startReplaceGroup(1109975190)
            } else {
                // Unlike the other slots, extra is invoked directly, with no added text style or
                // locals. The group left open by either branch is closed just below.
                composer.startReplaceGroup(-241289013)
                extra.invoke(
                    composer,
                    0
                )
            }
            composer.endReplaceGroup()
            val footerChanged = 0
            // footerContent is always composed, after extra, so it is the last child of the footer
            // row.
            footerContent.invoke(
                composer,
                footerChanged
            )
            // The first endNode closes the footer row and the second closes the outer column;
            // their count must match the startReusableNode calls still open.
            composer.endNode()
            composer.endNode()
        } else {
            // Skipping keeps the previous card and leaves the launched effect and all remembered
            // values untouched.
            composer.skipToGroupEnd()
        }
    }
}
