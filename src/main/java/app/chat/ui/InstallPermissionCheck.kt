/*
 * Installs a ready update file once the user can allow installs from unknown sources, but only
 * while the prompt for that permission is still pending.
 */
package app.chat.ui

import android.content.Context
import app.tasks.TaskState
import app.tasks.ReadyState
import app.tasks.UpdateManager

class InstallPermissionCheck(
    private val result: TaskState,
    private val viewModel: InstallHelper,
    private val context: Context,
) {
    fun run() {
        if (result is ReadyState && viewModel.unknownSourcesPrompt.value && context.packageManager.canRequestPackageInstalls()) {
            // Clearing the flag first keeps later calls from installing the same file again.
            viewModel.unknownSourcesPrompt.value = false
            UpdateManager.installApk(context, result.file)
        }
    }
}
