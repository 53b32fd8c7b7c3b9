/*
 * Builds a VoiceRecorderFlow from the twelve captured values and runs its pointer handling inside
 * a pointer-input scope. The constructor values are passed through unchanged, in declaration
 * order; this class only adds the suspend entry point.
 */
package app.chat.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.tasks.AccountManager
import androidx.activity.result.ActivityResultLauncher
import app.chat.model.Message

/**
 * Suspend block that hands the captured state to [VoiceRecorderFlow] and runs it through the
 * scope's P0 block.
 */
internal class SettingsSaveRoutine(
    private val viewModel: HapticFeedbackHelper,
    private val dialogState: ActivityResultLauncher<Array<String>>,
    private val sessionState: ActivityResultLauncher<String>,
    private val backupFlow: CallControlState,
    private val enabled: Boolean,
    private val prefsHost: VoiceRecorder,
    private val draftState: MutableState<Boolean>,
    private val appContext: Context,
    private val nameState: MutableState<Boolean>,
    private val settingsStore: AccountManager,
    private val backupKey: String,
    private val passwordState: MutableState<Message?>,
) {
    /**
     * A new VoiceRecorderFlow is created on every call to run, so no flow object is reused between
     * calls.
     */
    suspend fun run(scope: androidx.compose.ui.input.pointer.PointerInputScope) {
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
            passwordState
        )
        // Inside with(flow), handlePointerInput has both the flow and the AwaitPointerEventScope
        // available as receivers. run suspends until handlePointerInput returns.
        scope.awaitPointerEventScope { with(flow) { handlePointerInput() } }
    }
}
