/*
 * Handles a permission result for CallActivity: index 0 for the microphone and any other value for
 * the camera. Each branch takes the pending action stored on the activity and clears the field
 * before acting, so an action runs at most once per result. A granted microphone runs its pending
 * action. A denied microphone sends the user to the app's settings page while a call is incoming,
 * closes the activity when the call is Idle or Ended, and otherwise posts a short status. The
 * camera branch posts a status on denial and always passes the grant flag to its pending action.
 */
package app.call;

import app.backup.AppAccessor;
import androidx.activity.result.ActivityResultCallback;

import kotlinx.coroutines.flow.MutableStateFlow;

import com.evdezo.chat.App;
import com.evdezo.chat.call.CallActivity;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PermissionResultHandler implements ActivityResultCallback {
    public final int index;
    public final CallActivity activity;

    public PermissionResultHandler(CallActivity callActivity, int i) {
        this.index = i;
        this.activity = callActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.index) {
            case 0:
                // obj is the Boolean grant result delivered by the activity result API.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                CallActivity callActivity = this.activity;
                Function0 pendingAudioAction = callActivity.pendingAudioAction;
                // The field is cleared before the action runs, so a second result cannot replay
                // the same action.
                callActivity.pendingAudioAction = null;
                if (booleanValue) {
                    if (pendingAudioAction != null) {
                        pendingAudioAction.invoke();
                        return;
                    }
                    return;
                }
                App app = App.instance;
                // Microphone denied while answering: point the user to the app's settings page
                if (AppAccessor.getCalls().state.getValue() instanceof Incoming) {
                    MutableStateFlow status = AppAccessor.getCalls().videoStatus;
                    status.setValue("Nimbus needs the microphone to answer. Allow it in Settings → Apps → Nimbus → Permissions.");
                    // startActivity can throw if nothing handles the settings intent. The
                    // throwable is wrapped by createFailure and discarded, so the status message
                    // stays in place.
                    try {
                        callActivity.startActivity(new android.content.Intent("android.settings.APPLICATION_DETAILS_SETTINGS", android.net.Uri.fromParts("package", callActivity.getPackageName(), null)));
                        return;
                    } catch (Throwable th) {
                        ResultKt.createFailure(th);
                        return;
                    }
                }
                // In Idle or Ended there is no call to keep the screen for, so the activity
                // finishes. Any other state keeps it open with a short message.
                if ((AppAccessor.getCalls().state.getValue() instanceof CallState.Idle) || (AppAccessor.getCalls().state.getValue() instanceof Ended)) {
                    callActivity.finish();
                    return;
                } else {
                    MutableStateFlow status2 = AppAccessor.getCalls().videoStatus;
                    status2.setValue("Nimbus needs the microphone");
                    return;
                }
            default:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                CallActivity callActivity2 = this.activity;
                Function1 pendingCameraAction = callActivity2.pendingCameraAction;
                callActivity2.pendingCameraAction = null;
                if (!booleanValue2) {
                    App app2 = App.instance;
                    MutableStateFlow status3 = AppAccessor.getCalls().videoStatus;
                    status3.setValue("Camera is off for Nimbus, so video is off. You can allow it in Android settings.");
                }
                // The camera action receives false on denial as well as true on grant, so it runs
                // in both cases.
                if (pendingCameraAction != null) {
                    pendingCameraAction.invoke(Boolean.valueOf(booleanValue2));
                    return;
                }
                return;
        }
    }
}
