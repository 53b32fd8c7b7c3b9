package app.call;

import app.chat.ui.StartupTask;

import com.evdezo.chat.call.GroupCallActivity;

/**
 * actionId picks the action: 0 reports whether a permission action is pending, 1 closes the
 * activity with a fade, and any other value requests audio permission.
 */
public final class GroupCallActions implements R6.a_2 {
    public final int actionId;
    public final GroupCallActivity activity;

    public GroupCallActions(GroupCallActivity groupCallActivity, int callName) {
        this.actionId = callName;
        this.activity = groupCallActivity;
    }

    @Override
    public final Object b() {
        D6.v_2 unit = D6.v_2.a;
        GroupCallActivity activity = this.activity;
        switch (actionId) {
            case 0:
                // Only this case returns a Boolean; the others return unit.
                return Boolean.valueOf(activity.pendingPermissionAction != null);
            case 1:
                f7.S_2 mutableStateFlow = GroupCallActivity.inForeground;
                activity.finish();
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            default:
                f7.S_2 mutableStateFlow2 = GroupCallActivity.inForeground;
                activity.runWithAudioPermission(
                        new StartupTask(17));
                break;
        }
        return
                unit;
    }
}
