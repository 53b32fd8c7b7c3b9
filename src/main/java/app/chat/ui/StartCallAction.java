/*
 * Click handler that starts CallActivity for the captured chat's user from the captured context,
 * after marking the app lock as unlocked. Case 0 adds a video flag to the intent; every other
 * caseIndex starts the activity without it.
 */
package app.chat.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import android.content.Context;
import android.content.Intent;
import app.backup.AppAccessor;
import app.chat.model.Chat;
import com.evdezo.chat.App;
import com.evdezo.chat.call.CallActivity;

/**
 * Launches the call activity for the target user; case 0 starts a video call.
 */
public final class StartCallAction implements Function0 {
    public final int caseIndex;
    public final Context context;
    public final Chat user;

    public StartCallAction(Context ctx, Chat user, int i) {
        this.caseIndex = i;
        this.context = ctx;
        this.user = user;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Chat thisUserId = this.user;
        Context this_activity = this.context;
        switch (this.caseIndex) {
            case 0:
                App app = App.instance;
                // The lock is marked unlocked before the activity starts, so the flag is already
                // set when CallActivity opens.
                AppAccessor.getLock().setUnlocked(true);
                Intent intent = new Intent(this_activity, CallActivity.class);
                // The callee is identified only by the chat's user id under the call_user key.
                intent.putExtra("call_user", thisUserId.getUserId());
                intent.putExtra("video", true);
                this_activity.startActivity(intent);
                return unit;
            // Catches every index other than 0 and sends no video extra.
            default:
                App app2 = App.instance;
                AppAccessor.getLock().setUnlocked(true);
                Intent intent2 = new Intent(this_activity, CallActivity.class);
                intent2.putExtra("call_user", thisUserId.getUserId());
                this_activity.startActivity(intent2);
                return unit;
        }
    }
}
