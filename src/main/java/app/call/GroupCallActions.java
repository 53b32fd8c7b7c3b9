/*
 * Zero-argument action on a GroupCallActivity chosen by actionId. 0 reports whether
 * pendingPermissionAction holds a value, 1 closes the activity, and any other id hands a
 * StartupTask to the audio-permission path.
 */
package app.call;

import app.chat.ui.StartupTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

import com.evdezo.chat.call.GroupCallActivity;

public final class GroupCallActions implements Function0 {
    public final int actionId;
    public final GroupCallActivity activity;

    public GroupCallActions(GroupCallActivity groupCallActivity, int callName) {
        this.actionId = callName;
        this.activity = groupCallActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        GroupCallActivity activity = this.activity;
        switch (actionId) {
            case 0:
                // Only this branch returns a Boolean; the others return Unit.
                return Boolean.valueOf(activity.pendingPermissionAction.getValue() != null);
            case 1:
                MutableStateFlow mutableStateFlow = GroupCallActivity.inForeground;
                activity.finish();
                // Called right after finish so the closing uses fade-in and fade-out animations.
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            default:
                MutableStateFlow mutableStateFlow2 = GroupCallActivity.inForeground;
                // StartupTask(17) is handed to runWithAudioPermission as is.
                activity.runWithAudioPermission(
                        new StartupTask(17));
                break;
        }
        return
                unit;
    }
}
