package com.evdezo.chat.call;

import app.chat.ui.StartupTask;

import navigation.BackPressCallback;

import compose.ComposableLambda;

import functions.Callback;

import callbacks.PermissionCallback;

import androidx.fragment.app.ResultContract;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import activity.ComponentActivity;

import com.evdezo.chat.App;

import app.backup.AppAccessor;

import result.ResultLauncher;

import flow.ObservableState;
import flow.ObservableStates;

import app.call.GroupCallAction;
import app.call.GroupCallContent;
import app.call.GroupCallManager;
import app.call.ScreenShareResultHandler;

import app.call.ui.CallUiDispatcher;

import content.ExecutorProvider;

import screen.ComposeHost;

import window.WindowHelper;

public final class GroupCallActivity extends ComponentActivity {
    /** True while this activity is started; flipped in [onStart]/[onStop]. */

    public static final ObservableState inForeground;

    /**
     * Launchers are registered as field initializers so the registration happens before the
     * activity is started.
     */
    public final ResultLauncher recordAudioPermissionLauncher =
            (ResultLauncher) registerForActivityResult(new ResultContract(5, false), new PermissionCallback(this, 18));

    /**
     * Action waiting for the RECORD_AUDIO grant.
     */
    public Callback pendingPermissionAction = null;

    public final ResultLauncher secondaryPermissionLauncher =
            (ResultLauncher) registerForActivityResult(new ResultContract(5, false), new CallUiDispatcher(29));

    /**
     * Launcher whose result is handled by {@link ScreenShareResultHandler}.
     */
    public final ResultLauncher settingsLauncher =
            (ResultLauncher) registerForActivityResult(new ResultContract(6), new ScreenShareResultHandler());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // API 27 and later have dedicated calls for showing over the lock screen and turning the
        // screen on. Older releases use the window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // Show over the lock screen and turn the screen on.
            WindowHelper.setShowWhenLocked(this);
            WindowHelper.setTurnScreenOn(this);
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
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, 3));
        GroupCallContent content = new GroupCallContent(this, 0);
        ComposeHost.setContent(this, new ComposableLambda(536125948, content, true));
    }

    @Override
    public void onStart() {
        super.onStart();
        GroupCallActivity.inForeground.updateState(null, Boolean.TRUE);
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
        GroupCallActivity.inForeground.updateState(null, Boolean.FALSE);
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
    public void runWithAudioPermission(Callback next) {
        if (ExecutorProvider.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            next.invoke();
        } else {
            pendingPermissionAction = next;
            recordAudioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
        }
    }

    static {
        // The activity counts as not started until onStart runs.
        inForeground = ObservableStates.create(Boolean.FALSE);
    }
}
