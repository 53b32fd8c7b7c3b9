package app.chat.ui;

import stdlib.Unit;
import functions.Callback;
import android.content.Context;
import android.content.Intent;
import app.backup.AppAccessor;
import app.chat.model.Chat;
import com.evdezo.chat.App;
import com.evdezo.chat.call.CallActivity;

/**
 * Launches the call activity for the target user; case 0 starts a video call.
 */
public final class StartCallAction implements Callback {
    public final int caseIndex;
    public final Context context;
    public final Chat user;

    public StartCallAction(Context ctx, Chat user, int i) {
        this.caseIndex = i;
        this.context = ctx;
        this.user = user;
    }

    @Override
    public final Object call() {
        // callActive is set before startActivity, so it is already true by the time CallActivity
        // is launched.
        Unit unit = Unit.INSTANCE;
        Chat thisUserId = this.user;
        Context this_activity = this.context;
        switch (this.caseIndex) {
            case 0:
                App app = App.instance;
                AppAccessor.get().callActive = true;
                Intent intent = new Intent(this_activity, CallActivity.class);
                // The call target is passed as the "call_user" extra taken from the chat's user
                // id.
                intent.putExtra("call_user", thisUserId.getUserId());
                intent.putExtra("video", true);
                this_activity.startActivity(intent);
                return unit;
            default:
                App app2 = App.instance;
                AppAccessor.get().callActive = true;
                Intent intent2 = new Intent(this_activity, CallActivity.class);
                intent2.putExtra("call_user", thisUserId.getUserId());
                this_activity.startActivity(intent2);
                return unit;
        }
    }
}
