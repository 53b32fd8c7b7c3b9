/*
 * Shows an emoji or an image file as an icon, driven by a small JSON config, and loops one of
 * several animations over it, plus a picker dialog that edits that config. AnimatedEmoji parses
 * the config, picks a loop length from the "an" key, and feeds a single 0-to-1 phase into two
 * optional draw-behind layers (glow, sparkle) and one graphicsLayer transform. EmojiPickerDialog
 * keeps the selected config and the animation as separate states and merges them into a preview
 * string. It hands all its mutable states to EmojiPickerContent and shows a delete confirmation
 * whenever pendingDelete holds a value.
 */
@file:JvmName("AnimatedEmojiKt")

package app.chat.ui

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.activity.result.contract.ActivityResultContracts
import app.chat.core.emojiCandidates
import com.evdezo.chat.App
import java.io.File
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import org.json.JSONObject

/**
 * Each first value is a key stored under "an" and matched by the when branches in AnimatedEmoji;
 * "none" has no branch, so it gets the default duration and no transform.
 */
val animationChoices = listOf(
    Pair("none", "Still"), Pair("bounce", "Bounce"), Pair("pulse", "Pulse"),
    Pair("spin", "Spin"), Pair("shake", "Shake"), Pair("float", "Float"),
    Pair("glow", "Glow"), Pair("sparkle", "Sparkle")
)

@JvmName("AnimatedEmoji")
@Composable
fun AnimatedEmoji(json: String?, size: Dp, modifier: Modifier = Modifier) {
    // Keyed on the string, so parsing runs again only when json changes; a null or malformed
    // string gives null, and the elvis return then composes nothing.
    val config = remember(json) {
        if (json != null) runCatching { JSONObject(json) }.getOrNull() else null
    } ?: return
    val anim = config.optString("an", "none")
    val transition = rememberInfiniteTransition(label = "es")
    // The phase rises linearly from 0 to 1 and then jumps back to 0. Bounce, pulse, glow and none
    // all use the 1100 ms default.
    val phase by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            tween(
                when (anim) {
                    "sparkle" -> 1600
                    "spin" -> 2600
                    "float" -> 2200
                    "shake" -> 700
                    else -> 1100
                },
                easing = LinearEasing
            )
        ),
        label = "ph"
    )
    // Converted once so the offsets scale with the icon; for example 40dp at density 2 is 80px, so
    // bounce peaks 12px up.
    val sizePx = with(LocalDensity.current) { size.toPx() }
    val glowColor = GlowColor
    Box(
        modifier = modifier
            .padding(start = 4.dp)
            .size(size)
            .then(
                if (anim == "glow") Modifier.drawBehind {
                    // pulse runs 0..1 once per cycle: at phase 0.25 it is 1, giving alpha 0.5 and
                    // the full radius; at phase 0.75 it is 0, giving alpha 0.2 and 0.8 of the
                    // radius.
                    val pulse = 0.5f + 0.5f * sin(phase * 2f * PI.toFloat())
                    drawCircle(
                        color = glowColor.copy(alpha = 0.2f + 0.3f * pulse),
                        radius = this.size.minDimension / 2f * (0.8f + 0.2f * pulse)
                    )
                } else Modifier
            )
            .then(
                if (anim == "sparkle") Modifier.drawBehind {
                    val radius = this.size.minDimension / 2f
                    for (i in 0 until 4) {
                        // Four dots sit a quarter turn apart on the box edge and orbit once per
                        // 1600 ms cycle.
                        val angle = (phase + i / 4f) * 2f * PI.toFloat()
                        // sin(4π·phase) completes two periods per cycle, and the i·π shift puts
                        // neighbouring dots in opposite phase, so they twinkle alternately.
                        val twinkle = 0.5f + 0.5f * sin((phase * 4f + i) * PI.toFloat())
                        drawCircle(
                            color = Color.White.copy(alpha = twinkle),
                            radius = radius * 0.08f,
                            center = center + Offset(cos(angle) * radius, sin(angle) * radius)
                        )
                    }
                } else Modifier
            )
            // Per-animation transform driven by the looping phase
            .graphicsLayer {
                val turn = phase * 2f * PI.toFloat()
                // Bounce uses -|sin|, so the icon only rises, hopping twice per cycle; pulse
                // scales between 0.9 and 1.1; shake swings ±6% of the size four times per cycle;
                // float drifts ±8%.
                when (anim) {
                    "bounce" -> translationY = -abs(sin(turn)) * sizePx * 0.15f
                    "pulse" -> {
                        val scale = 1f + 0.1f * sin(turn)
                        scaleX = scale
                        scaleY = scale
                    }
                    "spin" -> rotationZ = phase * 360f
                    "shake" -> translationX = sin(turn * 4f) * sizePx * 0.06f
                    "float" -> translationY = sin(turn) * sizePx * 0.08f
                }
            },
        contentAlignment = Alignment.Center
    ) {
        val iconPath = config.optString("i")
        // optString returns an empty string when "i" is absent, so a config holds either an icon
        // file path or an emoji under "e", and the path wins.
        if (iconPath.isNotEmpty()) { FilePreview(File(iconPath), Modifier.fillMaxSize()) } else { val emoji = config.optString("e", "⭐"); EmojiIcon(emoji, size, null) }
    }
}

@Composable
fun EmojiPickerDialog(title: String, current: String?, onDismiss: () -> Unit, onSet: (String?) -> Unit) {
    val repository = App.chatRepository
    // Read so that candidates (keyed on version) are rebuilt whenever versionFlow emits.
    val version by App.callBridge.versionFlow.collectAsState()
    // Parsed only on first composition; a null or unparsable current falls back to a default
    // config with "an" set to "none".
    val emoji = remember {
        mutableStateOf(
            current?.let { runCatching { JSONObject(it) }.getOrNull() }
                ?: JSONObject().put("e", "\ud83d\udd25").put("an", "none")
        )
    }
    val context = LocalContext.current
    val packs = produceState(emptyList<String>()) { value = loadEmojiPacks(context) }
    val animation = remember { mutableStateOf(emoji.value.optString("an", "none")) }
    val tab = remember { mutableIntStateOf(0) }
    val candidates = remember(version) { emojiCandidates(repository) }
    val pendingDelete = remember { mutableStateOf<String?>(null) }
    // A new custom emoji is stored with whatever animation is currently selected.
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) repository.addCustomEmoji(uri, animation.value)
    }
    val filePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) repository.importEmojiPack(uri)
    }
    // Current selection with the chosen animation applied
    val preview = remember(emoji.value, animation.value) {
        // Builds a copy from the string, so put does not change the JSONObject held in emoji
        // state.
        JSONObject(emoji.value.toString()).put("an", animation.value).toString()
    }
    Dialog(onDismissRequest = onDismiss) {
        EmojiPickerContent(
            repository, preview, title, animation, tab, packs.value, imagePicker, filePicker,
            candidates, emoji, pendingDelete, current, onSet
        )
    }
    val pending = pendingDelete.value
    // Composed outside the Dialog, so the confirmation shows on top while pendingDelete is set;
    // dismissing it clears the value.
    if (pending != null) {
        AlertDialog(
            onDismissRequest = { pendingDelete.value = null },
            confirmButton = { DeleteEmojiButton(repository, pending, pendingDelete) },
            dismissButton = { CancelDeleteButton(pendingDelete) },
            title = deleteEmojiTitle
        )
    }
}
