package app.chat.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.tasks.AccountManager
import app.activity.FileChooserLauncher

/**
 * Suspend block that hands the captured state to [VoiceRecorderFlow] and runs it through the
 * scope's P0 block.
 */
internal class SettingsSaveRoutine(
    private val viewModel: ChatClient,
    private val dialogState: FileChooserLauncher,
    private val sessionState: FileChooserLauncher,
    private val backupFlow: ChatSettings,
    private val enabled: Boolean,
    private val prefsHost: VoiceRecorder,
    private val draftState: MutableState<Any?>,
    private val appContext: Context,
    private val nameState: MutableState<Any?>,
    private val settingsStore: AccountManager,
    private val backupKey: String,
    private val passwordState: MutableState<Any?>,
) {
    /**
     * Arguments must follow VoiceRecorderFlow's constructor order. Two FileChooserLauncher and
     * three MutableState<Any?> values share types, so swapping them still compiles.
     */
    suspend fun run(scope: m1.C_2) {
        val flow = VoiceRecorderFlow(
            viewModel,
            dialogState,
            sessionState,
            backupFlow,
            enabled,
            prefsHost,
            draftState,
            appContext,
            nameState,
            settingsStore,
            backupKey,
            passwordState,
            null
        )
        scope.P0(flow)
    }
}
