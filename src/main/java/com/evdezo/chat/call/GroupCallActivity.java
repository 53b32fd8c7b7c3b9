package com.evdezo.chat.call;

import app.chat.ui.StartupTask;

import androidx.activity.OnBackPressedCallback;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.activity.result.contract.ActivityResultContracts;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import com.evdezo.chat.App;

import app.backup.AppAccessor;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.call.GroupCallAction;
import app.call.GroupCallActions;
import app.call.GroupCallContent;
import app.call.GroupCallManager;
import app.call.ScreenShareResultHandler;

import app.call.ui.CallUiDispatcher;

import androidx.core.content.ContextCompat;

import androidx.activity.compose.ComponentActivityKt;

public final class GroupCallActivity extends ComponentActivity {
    /** True while this activity is started; flipped in [onStart]/[onStop]. */

    public static final MutableStateFlow inForeground;

    /**
     * Launchers are registered as field initializers so the registration happens before the
     * activity is started.
     */
    public final ActivityResultLauncher recordAudioPermissionLauncher =
            (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
                if (granted && this.pendingPermissionAction.getValue() != null) ((Function0) this.pendingPermissionAction.getValue()).invoke();
                this.pendingPermissionAction.setValue(null);
            });

    /**
     * Action waiting for the RECORD_AUDIO grant: snapshot state, so that the call screen looks again once the
     * answer comes.
     */
    public final MutableState pendingPermissionAction = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());

    public final ActivityResultLauncher secondaryPermissionLauncher =
            (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.RequestPermission(), (ActivityResultCallback) new CallUiDispatcher(29));

    /**
     * Launcher whose result is handled by {@link ScreenShareResultHandler}.
     */
    public final ActivityResultLauncher settingsLauncher =
            (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ScreenShareResultHandler());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // API 27 and later have dedicated calls for showing over the lock screen and turning the
        // screen on. Older releases use the window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // Show over the lock screen and turn the screen on.
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else
            getWindow().addFlags(
                    0x200000 // flag -- turn screen on
                            | 0x80000 // flag -- show when locked
            );

        // Keep the screen on and keep the call out of screenshots.
        getWindow().addFlags(
                0x2000    // flag -- secure
                        | 0x80); // flag -- keep screen on

        // Both extras may be present; each action then goes through the audio permission check on
        // its own.
        String startId = getIntent().getStringExtra("start_group");
        if (startId != null) {
            runWithAudioPermission(new GroupCallAction(startId, 1));
        }

        boolean accept = getIntent().getBooleanExtra("accept", false);
        if (accept) {
            runWithAudioPermission(new StartupTask(18));
        }

        // We use this observer to honor back press
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // A running call stays up behind other apps; otherwise the screen closes.
                if (AppAccessor.getGroupCalls().isInCall()) moveTaskToBack(true);
                else new GroupCallActions(GroupCallActivity.this, 1).invoke();
            }
        });
        GroupCallContent content = new GroupCallContent(this, 0);
        ComponentActivityKt.setContent(this, null, (Function2) ComposableLambdaKt.composableLambdaInstance(536125948, true, content));
    }

    @Override
    public void onStart() {
        super.onStart();
        GroupCallActivity.inForeground.setValue(Boolean.TRUE);
        // Restore the camera if onStop turned it off.
        App instance = App.instance;
        GroupCallManager groupCalls = AppAccessor.getGroupCalls();
        // The camera is turned back on only if onStop turned it off, not if the user turned it
        // off.
        if (groupCalls.cameraToggling) {
            groupCalls.cameraToggling = false;
            groupCalls.setCameraEnabled(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Activity is no longer visible: turn the camera off and remember to
        // turn it back on in onStart.
        GroupCallActivity.inForeground.setValue(Boolean.FALSE);
        // A configuration change such as a rotation leaves the camera as it is.
        if (!this.isChangingConfigurations()) {
            App instance = App.instance;
            GroupCallManager groupCalls = AppAccessor.getGroupCalls();
            if ((Boolean) groupCalls.cameraOn.getValue()) {
                groupCalls.setCameraEnabled(false);
                groupCalls.cameraToggling = true;
            }
        }
    }

    /**
     * If RECORD_AUDIO is already granted, the action runs at once. Otherwise it waits for the
     * permission result. Only one action waits at a time, so a second call before the result
     * replaces the first.
     */
    public void runWithAudioPermission(Function0 next) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            next.invoke();
        } else {
            pendingPermissionAction.setValue(next);
            recordAudioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
        }
    }

    static {
        // The activity counts as not started until onStart runs.
        inForeground = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    }
}
