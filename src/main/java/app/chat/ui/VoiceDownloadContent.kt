/*
 * Draws the offline voice-model picker: a radio row for each entry in ModelManager.models, then
 * download progress, a download notice and an error line, all read from the given states. Tapping
 * a row writes selectedChat. While downloadState is non-null, the rows are disabled, progress is
 * shown and the notice is hidden.
 */
package app.chat.ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tasks.Lang
import app.tasks.ModelManager

@Composable
fun VoiceDownloadContent(
    offlineReady: Boolean,
    onMobileData: Boolean,
    downloadState: MutableState<Pair<*, Number>?>,
    selectedChat: MutableState<Lang?>,
    context: Context,
    errorMessage: MutableState<String?>,
) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text("Works fully on this phone. Your voice messages are never sent anywhere to be read.")
        for (lang in ModelManager.models) {
            // The row and its radio button both set the selection, and both are disabled while
            // downloadState holds a value.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        enabled = downloadState.value == null,
                        onClick = { selectedChat.value = lang },
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val selected = selectedChat.value == lang
                RadioButton(
                    selected = selected,
                    onClick = { selectedChat.value = lang },
                    enabled = downloadState.value == null,
                )
                Text(lang.label, modifier = Modifier.weight(1f))
                // Installed models show "ready" in place of their size in MB.
                val installed = ModelManager.isInstalled(context, lang)
                val sizeText = if (installed) "ready" else (lang.mb.toString() + " MB")
                Text(sizeText, color = AppColors.secondaryText(), fontSize = 12.sp)
            }
        }

        val state = downloadState.value
        if (state != null) {
            // Progress is read from the pair's second value; any negative value shows the
            // unpacking text instead of a bar.
            val progress = state.second.toFloat()
            if (progress < 0.0f) {
                Text("Checking and unpacking…", color = AppColors.secondaryText(), fontSize = 12.sp)
            } else {
                LinearProgressIndicator(progress = { progress }, modifier = Modifier.fillMaxWidth())
                // The percentage is truncated, so 0.456 shows as 45%.
                val percent = (progress * 100).toInt()
                Text("Downloading $percent%", color = AppColors.secondaryText(), fontSize = 12.sp)
            }
        }

        // The notice shows only when offlineReady is false and downloadState is null; on mobile
        // data it gains a warning suffix and uses the error color.
        if (!offlineReady && downloadState.value == null) {
            val suffix = if (onMobileData) " · you're on mobile data" else ""
            Text(
                "One-time download from the Example server$suffix",
                color = if (onMobileData) ErrorColor else AppColors.secondaryText(),
                fontSize = 12.sp,
            )
        }

        val error = errorMessage.value
        if (error != null) {
            Text(error, color = ErrorColor, fontSize = 12.sp)
        }

        Spacer(Modifier.padding(1.dp))
    }
}
