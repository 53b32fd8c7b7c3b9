/*
 * Renders the app lock settings as one scrolling Compose column whose content comes entirely from
 * state holders the caller passes in. It reads lockMode, appLockEnabled and autoLockTimeout to
 * decide which sections appear, and the controls mostly write new values back into those holders
 * rather than acting themselves. lockMode is a nullable string: null means Off, and "pin", "bio",
 * "voice" and "file" pick a method. Each write triggers recomposition, which is what shows or
 * hides the dependent sections. Only the Lock now button calls prefs directly.
 */
package app.lock

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.activity.result.ActivityResultLauncher
import app.chat.ui.ChatThemes.getInputColor
import app.chat.ui.ChatThemes.getWarningColor
import app.chat.ui.LockScreen

/**
 * Holds no state of its own, because every MutableState parameter is hoisted to the caller.
 * keyFileState receives the strings "pin", "voice" and "panic" from the setup buttons rather than
 * a file path.
 */
@Composable
fun AppLockSettingsContent(
    activity: FragmentActivity,
    prefs: AppLockPrefs,
    context: Context,
    keyFilePicker: ActivityResultLauncher<Array<String>>,
    voiceLauncher: ActivityResultLauncher<Array<String>>,
    biometricAvailable: Boolean,
    onDeviceSpeech: Boolean,
    lockMode: MutableState<String?>,
    pinText: MutableState<String?>,
    keyFileState: MutableState<String?>,
    voiceState: MutableState<Boolean>,
    appLockEnabled: MutableState<Boolean>,
    autoLockTimeout: MutableIntState,
    pad: PaddingValues
) {
    // verticalScroll sits between the two paddings, so the outer pad stays fixed while the inner
    // 16dp scrolls along with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(pad)
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
    ) {
        Text(
            text = "Choose how RA1 unlocks. Only the method you pick will open it.",
            color = getInputColor()
        )
        Spacer(modifier = Modifier.height(12.dp))

        // Read once so all five rows compare against the same value in this composition. For
        // example, null marks only the Off row as selected.
        val mode = lockMode.value
        settingRow(
            title = "Off",
            subtitle = "No lock",
            selected = mode == null,
            onClick = { lockMode.value = null }
        )
        settingRow(
            title = "PIN",
            subtitle = "4\u20138 digit PIN",
            selected = mode == "pin",
            onClick = { lockMode.value = "pin" }
        )
        // Without biometrics the row gets enabled = false and its subtitle switches to setup
        // advice. The onClick still names "bio", so how the row is blocked depends on settingRow's
        // handling of enabled.
        settingRow(
            title = "Fingerprint / face",
            subtitle = if (biometricAvailable) "Your phone's fingerprint or face unlock"
            else "Set up fingerprint/face in phone Settings first",
            selected = mode == "bio",
            enabled = biometricAvailable,
            onClick = { lockMode.value = "bio" }
        )
        settingRow(
            title = "Secret voice",
            subtitle = "Looks like a PIN lock, but no PIN works \u2014 hold 0 and say your phrase",
            selected = mode == "voice",
            onClick = { lockMode.value = "voice" }
        )
        settingRow(
            title = "Secret file",
            subtitle = "Looks like a PIN lock \u2014 hold the RA1 logo and pick your key file",
            selected = mode == "file",
            onClick = { lockMode.value = "file" }
        )
        // Shown only while file mode is selected, so picking another mode drops this note on the
        // next recomposition.
        if (lockMode.value == "file") {
            Text(
                text = "Keep the key file safe and unchanged (even re-saving or editing it makes it " +
                    "a different key). Best: a file only you have, e.g. on an SD card or pendrive. " +
                    "Lost it? Your RA1 admin can reset the lock.",
                modifier = Modifier.padding(start = 12.dp, bottom = 6.dp),
                color = getInputColor(),
                fontSize = 12.sp
            )
        }

        // PIN editor
        if (lockMode.value == "pin") {
            // Writes "pin" into keyFileState instead of opening an editor here. lockMode stays
            // "pin" and only keyFileState changes.
            Button(
                onClick = { keyFileState.value = "pin" },
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp)
            ) { Text("Set PIN") }
        }
        // Secret-voice setup
        if (lockMode.value == "voice") {
            // onDeviceSpeech picks both the text and its colour, so the warning colour appears
            // only when audio may leave the phone.
            Text(
                text = if (onDeviceSpeech)
                    "✓ Speech is recognised on this phone; your voice never leaves it."
                else
                    "⚠ No offline speech recogniser here, so the phone's speech service " +
                        "(usually Google) hears the audio.",
                modifier = Modifier.padding(top = 8.dp),
                color = if (onDeviceSpeech) getInputColor() else getWarningColor(),
                fontSize = 12.sp
            )
            // Both buttons get weight 1f, so they split the row's width evenly after the 8dp gap.
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Button(
                    onClick = { keyFileState.value = "voice" },
                    modifier = Modifier.weight(1f)
                ) { Text("Record phrase") }
                // Only sets voiceState to true. Nothing in this function sets it back to false.
                Button(
                    onClick = { voiceState.value = true },
                    modifier = Modifier.weight(1f)
                ) { Text("Test phrase") }
            }
        }

        HorizontalDivider(modifier = Modifier.padding(vertical = 12.dp))
        Text(text = "Panic PIN", fontWeight = FontWeight.SemiBold)
        Text(
            text = "Typing this PIN on ANY RA1 lock screen instantly erases all chats, files " +
                "and keys on this phone and deletes your account. Use it if someone forces " +
                "you to unlock. Can't be undone.",
            color = getInputColor(),
            fontSize = 13.sp
        )
        // Set or change the panic PIN; once one is set it can also be removed
        Row(
            modifier = Modifier.padding(top = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The label follows appLockEnabled, which this screen treats as the marker that a
            // panic PIN exists. When true, it shows Change and the Remove button.
            Button(onClick = { keyFileState.value = "panic" }) {
                Text(if (appLockEnabled.value) "Change panic PIN" else "Set panic PIN")
            }
            if (appLockEnabled.value) {
                // Clearing appLockEnabled also hides this button, the warning below and LockScreen
                // in the same recomposition.
                OutlinedButton(onClick = { appLockEnabled.value = false }) { Text("Remove") }
            }
        }
        // Covers the single combination of a panic PIN that is set while lockMode is Off, where no
        // lock screen exists to type it on.
        if (appLockEnabled.value && lockMode.value == null) {
            Text(
                text = "Turn on an app lock above, otherwise there is no lock screen to type it on.",
                modifier = Modifier.padding(top = 4.dp),
                color = getWarningColor(),
                fontSize = 12.sp
            )
        }
        if (appLockEnabled.value) {
            LockScreen()
        }

        // Auto-lock choices and Lock now appear only once some lock mode is selected.
        if (lockMode.value != null) {
            HorizontalDivider(modifier = Modifier.padding(vertical = 12.dp))
            Text(text = "Auto-lock", fontWeight = FontWeight.SemiBold)
            // Values are seconds (0, 60, 300 and 1800), and the labels are only display text.
            val timeoutOptions = listOf(
                0 to "Immediately",
                60 to "After 1 minute",
                300 to "After 5 minutes",
                1800 to "After 30 minutes"
            )
            // The row click and the RadioButton both write the same seconds value, so tapping
            // either the label or the circle selects it. A stored timeout outside this list, such
            // as 120, leaves every radio unselected.
            timeoutOptions.forEach { (seconds, label) ->
                Row(
                    modifier = Modifier.fillMaxWidth().clickable { autoLockTimeout.intValue = seconds },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    RadioButton(selected = autoLockTimeout.intValue == seconds, onClick = { autoLockTimeout.intValue = seconds })
                    Text(text = label)
                }
            }
            // The one action here that calls prefs directly instead of writing to a state holder.
            Button(
                onClick = { prefs.lockNow() },
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp)
            ) { Text("Lock now") }
        }

        HorizontalDivider(modifier = Modifier.padding(vertical = 12.dp))
        // Shown whatever the lock mode is, so this note stays visible even when the lock is Off.
        Text(
            text = "While locked, notifications show only \"New message\". Locked out? " +
                "Your RA1 admin can reset the lock from the server.",
            color = getInputColor(),
            fontSize = 13.sp
        )
    }
}
