/*
 * Composable lambda that, per variant, either adds press-to-shrink scaling and click handling to a
 * Modifier, or draws a transcribe or download label. In variant 0, the press state from a
 * remembered interaction source drives a spring-animated scale. That scale is handed to a graphics
 * layer block before clickable is attached, and enabled gates both the shrink and the click.
 */
package app.chat.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import app.tasks.Lang

/**
 * Variant 0 expects captured to be the click handler. Other variants expect a MutableState holding
 * a Lang (the speech model).
 */
class ComposeLambda(val variant: Int, val captured: Any?, val enabled: Boolean) {
    @Composable
    fun invoke(receiver: Any?): Any? {
        when (variant) {
            0 -> {
                // Clickable modifier that shrinks slightly while pressed
                val modifier = receiver as Modifier
                val interactionSource = remember { MutableInteractionSource() }
                val pressed by interactionSource.collectIsPressedAsState()
                // Pressing an enabled control targets 0.92, so it shrinks to 92% and springs back
                // to 1.0 on release.
                val scale = animateFloatAsState(
                    if (pressed && enabled) 0.92f else 1.0f,
                    spring(dampingRatio = 0.5f, stiffness = 1500.0f),
                    label = "bounce"
                )
                val uiScope = rememberCoroutineScope()
                val layered = modifier.graphicsLayer(remember(scale) { StateLayerBlock(scale, 4) })
                val onClick = captured as () -> Unit
                // Keyed on the scope and the handler, so the click wrapper is rebuilt only when
                // either of them changes.
                val clickAction = remember(uiScope, onClick) { ClickAction(uiScope, onClick, 0) }
                return layered.clickable(interactionSource, ripple(), enabled, onClick = clickAction)
            }
            else -> {
                // When disabled, the label shows the model's download size; for example, a Lang
                // with mb 40 reads "Download 40 MB".
                Text(
                    if (enabled) "Transcribe"
                    else "Download " + ((captured as MutableState<*>).value as Lang).mb + " MB",
                    color = ChatThemes.getBackgroundColor()
                )
                return Unit
            }
        }
    }
}
