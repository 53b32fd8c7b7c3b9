package app.chat.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Bluetooth
import androidx.compose.material.icons.rounded.Headset
import androidx.compose.material.icons.rounded.Phone
import androidx.compose.material.icons.rounded.VolumeUp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.call.AudioRoute
import app.call.AudioRoute2

/*
 * The rows of the call's audio output menu (ComposeContent kind 3, from UiActionTask's list of outputs).
 */

/** An output's name, marked "✓ " while [current] holds its route. */
@Composable
fun audioRouteLabel(option: AudioRoute2, current: MutableState<*>) {
    ShowTextLine((if (current.value == option.kind) "✓ " else "") + option.label)
}

/** An output's icon: earpiece, speaker, Bluetooth or headset. */
@Composable
fun audioRouteIcon(option: AudioRoute2) {
    val icon = when (option.kind) {
        AudioRoute.PHONE -> Icons.Rounded.Phone
        AudioRoute.BLUETOOTH -> Icons.Rounded.Bluetooth
        AudioRoute.HEADSET -> Icons.Rounded.Headset
        else -> Icons.Rounded.VolumeUp
    }
    Icon(icon, option.label)
}
