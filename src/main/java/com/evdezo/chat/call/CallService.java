/*
 * Keeps a call in the foreground under notification id 3 and rebuilds that notification from the
 * call managers' current state. start() sets isRunning and launches the service, whose onCreate
 * posts the first notification and starts collecting call states in the scope. The notification's
 * buttons are PendingIntents that re-enter onStartCommand with an action string, which is
 * dispatched to the group call manager while a group call is active and to the one-to-one manager
 * otherwise. stop() sends the "stop" action, and onDestroy cancels the scope and removes the
 * notification.
 */
package com.evdezo.chat.call;

import kotlin.Result;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import androidx.core.app.Person;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.ServiceCompat;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.SupervisorKt;

import app.backup.AppAccessor;

import app.call.Active;
import app.call.CallManager;
import app.call.CallState;
import app.call.CallStateCollector2Kt;
import app.call.Connecting;
import app.call.GroupCallManager;
import app.call.InCallState;
import app.call.Outgoing;

import app.chat.model.Chat;

import com.evdezo.chat.App;
import com.evdezo.chat.R;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import java.util.Objects;

/**
 * Foreground service that keeps a call running and shows its ongoing
 * notification. The notification's Mute / Speaker / Hang up / Stop sharing
 * actions are delivered back to this service as intents and translated into
 * the matching call manager calls.
 */
public final class CallService extends Service {

    /**
     * Jobs run on the main thread, and one failing child does not cancel the others; onDestroy
     * cancels the whole scope.
     */
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(
            SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain()));

    /**
     * Process-wide flag, accessed from several threads, so volatile.
     */
    public static volatile boolean isRunning = false;

    /**
     * Run once when the "share" action arrives, then cleared.
     * <p>
     * Accessed cross-thread, so volatile.
     */
    public static volatile Function0 screenShareCallback = null;

    /**
     * Whether the screen is currently being shared.
     */
    public boolean sharingScreen = false;

    /**
     * Starts the service for a call that begins; its notification appears as it is created.
     */
    public static void start(Context context) {
        // The flag is set before launching, so a stop() call made right after this one still sends
        // the stop intent.
        isRunning = true;
        ContextCompat.startForegroundService(context, new Intent(context, CallService.class));
    }

    /**
     * Stops the service once the call is over. Nothing is started when it is not running.
     */
    public static void stop(Context context) {
        // Without this guard, startService would create a service instance only to stop it.
        if (!isRunning) return;
        isRunning = false;
        context.startService(new Intent(context, CallService.class).setAction("stop"));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        App instance = App.instance;
        // The group call takes precedence: while one is active, every toggle goes to the group
        // manager.
        boolean isInGroupCall = AppAccessor.getGroupCalls().isInCall();
        String action = intent != null ? intent.getAction() : null;
        if (action != null) {
            switch (action) {
                case "mute":
                    if (isInGroupCall)
                        AppAccessor.getGroupCalls().toggleMute();
                    else
                        AppAccessor.getCalls().toggleMute();
                    break;
                case "speaker":
                    if (isInGroupCall)
                        AppAccessor.getGroupCalls().toggleSpeaker();
                    else
                        AppAccessor.getCalls().toggleSpeaker();
                    break;
                case "hangup":
                    if (isInGroupCall) {
                        AppAccessor.getGroupCalls().leaveCall();
                    } else {
                        AppAccessor.getCalls().endCall();
                    }
                    break;
                // updateNotification runs before the callback, so the foreground type already
                // includes media projection when the callback starts sharing.
                case "share":
                    // Mark the screen as shared and run the pending
                    // screen-share callback once.
                    sharingScreen = true;
                    updateNotification();
                    {
                        // The callback is read into a local first; clearing the field afterwards
                        // means each stored callback runs at most once.
                        Function0 cb = screenShareCallback;
                        if (cb != null) cb.invoke();
                        screenShareCallback = null;
                    }
                    break;
                case "unshare":
                    // Clear the notification's screen-share state.
                    sharingScreen = false;
                    updateNotification();
                    break;
                case "stopshare":
                    // Stop sharing in both the one-to-one and the group call.
                    AppAccessor.getCalls().stopScreenShare();
                    AppAccessor.getGroupCalls().stopVideo();
                    break;
                case "stop":
                    // stopSelfResult returns false when a newer start request arrived after this
                    // one, so the service and its notification stay up in that case.
                    if (stopSelfResult(startId)) {
                        try {
                            // Any failure while removing the foreground state is ignored so that
                            // handling the stop action cannot crash.
                            stopForeground(STOP_FOREGROUND_REMOVE);
                        } catch (Throwable ignored) {
                        }
                    }
                    break;
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Posting through startForeground here meets the requirement that a service launched with
        // startForegroundService enter the foreground promptly.
        updateNotification();
        App instance = App.instance;
        // The collector receives this service and runs in the scope until onDestroy cancels it.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> CallStateCollector2Kt.collectCallStates((CoroutineScope) s,
                AppAccessor.getCalls(), AppAccessor.getGroupCalls(), this, (Continuation) c));
    }

    @Override
    public void onDestroy() {
        CoroutineScopeKt.cancel(scope, null);
        try {
            stopForeground(STOP_FOREGROUND_REMOVE);
        } catch (Throwable ignored) {
        }
        // Remove the ongoing call notification.
        try {
            // The id 3 matches the one used by startForeground in updateNotification.
            NotificationManagerCompat.from(this).cancel(3);
        } catch (Throwable ignored) {
        }
        super.onDestroy();
    }

    /**
     * Builds the PendingIntent that delivers a notification action back to
     * this service.
     */
    public PendingIntent actionIntent(int requestCode, String action) {
        Intent intent = new Intent(this, CallService.class).setAction(action);
        // Each action gets its own request code: 21 stopshare, 22 hangup, 23 mute and 24 speaker.
        return PendingIntent.getService(this, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Rebuilds the whole notification from the current state values and re-posts it with
     * startForeground, which also refreshes the foreground service type.
     */
    public void updateNotification() {
        App instance = App.instance;
        // Content-intent: launch the in-call Activity.
        boolean isInGroupCall = AppAccessor.getGroupCalls().isInCall();
        Class<? extends Activity> in = isInGroupCall ? GroupCallActivity.class : CallActivity.class;
        PendingIntent content = PendingIntent.getActivity(this,
                /* requestCode = */
                20,
                new Intent(this, in).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT),
                PendingIntent.FLAG_IMMUTABLE);

        CallManager calls = AppAccessor.getCalls();
        GroupCallManager groupCalls = AppAccessor.getGroupCalls();
        // These values are a snapshot taken once, so the notification reflects the state at the
        // moment of this call.
        CallState state = (CallState) calls.callState.getValue();
        CallState groupState = (CallState) groupCalls.state.getValue();

        // The peer of an outgoing, connecting or active call.
        String peerId = state instanceof Outgoing ? ((Outgoing) state).getPeer()
                : state instanceof Connecting ? ((Connecting) state).getPeer()
                        : state instanceof Active ? ((Active) state).getPeer()
                        : null;
        String title;
        if (isInGroupCall) {
            if (groupState instanceof InCallState) {
                InCallState inCall = (InCallState) groupState;
                // Group chats are looked up under a "g:" prefix; a missing chat or a null title
                // falls back to "Group call".
                Chat chat = AppAccessor.getDatabase().getChat("g:" + inCall.getGid());
                String chatTitle = chat != null ? chat.getTitle() : null;
                title = chatTitle != null ? chatTitle : "Group call";
            } else {
                title = "Group call";
            }
        } else {
            // A one-to-one call in any state other than Outgoing, Connecting or Active has no peer
            // and gets the generic title.
            title = peerId != null ? AppAccessor.getMessenger().displayName(peerId) : "Nimbus call";
        }

        // A non-null start time turns on the chronometer; otherwise no time is shown.
        Long since;
        if (isInGroupCall) {
            since = groupState instanceof InCallState ? ((InCallState) groupState).getSince() : null;
        } else {
            since = state instanceof Active ? ((Active) state).getSince() : null;
        }
        // A one-to-one call counts as video when either the local video or the remote video is on.
        boolean video = isInGroupCall ? (Boolean) groupCalls.cameraOn.getValue()
                : (Boolean) calls.videoOn.getValue() || (Boolean) calls.remoteVideo.getValue();
        boolean muted = (Boolean) (isInGroupCall ? groupCalls.micMuted.getValue() : calls.micMuted.getValue());
        boolean speaker = (Boolean) (isInGroupCall ? groupCalls.speakerOn.getValue() : calls.speakerOn.getValue());
        // Cases are checked in order: sharing, reconnecting, outgoing, connecting, then default.
        // For example, an Active one-to-one call with both videos off and the mic muted yields
        // "Encrypted voice call · muted".
        String body = sharingScreen
                ? "You are sharing your screen · secret chats and locked screens stay black"
                : !isInGroupCall && (Boolean) calls.sending.getValue()
                        ? "Reconnecting…"
                        : !isInGroupCall && state instanceof Outgoing
                                ? (((Outgoing) state).getRinging() ? "Ringing…" : "Calling…")
                                : !isInGroupCall && state instanceof Connecting
                                        ? "Connecting…"
                                        : (video ? "Encrypted video call" : "Encrypted voice call") + (muted ? " · muted" : "");

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "ongoing_call");
        builder.setSmallIcon(R.drawable.ic_call);
        builder.setContentTitle(title);
        builder.setContentText(body);
        builder.setOngoing(true);
        // Only-alert-once combined with silent lets frequent rebuilds update the notification
        // without sound or vibration.
        builder.setOnlyAlertOnce(true);
        builder.setSilent(true);
        builder.setCategory("call");
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        builder.setContentIntent(content);
        if (since != null) {
            builder.setWhen(since);
            builder.setUsesChronometer(true);
            builder.setShowWhen(true);
        } else {
            builder.setShowWhen(false);
        }

        PendingIntent hangup = actionIntent(/* requestCode = */ 22, "hangup");
        PendingIntent mute = actionIntent(/* requestCode = */ 23, "mute");
        PendingIntent speakerToggle = actionIntent(/* requestCode = */ 24, "speaker");
        // The labels describe what a tap will do, based on the current muted and speaker values.
        NotificationCompat.Action muteAction = new NotificationCompat.Action(0, muted ? "Unmute" : "Mute",
                /* intent = */
                mute);
        NotificationCompat.Action speakerAction = new NotificationCompat.Action(0, speaker ? "Speaker off" : "Speaker",
                /* intent = */
                speakerToggle);

        // From API 31, CallStyle renders the call layout and supplies the hang-up button itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // CallStyle supplies the hang-up button; the mute and speaker
            // (or stop-sharing) actions are added below.
            Person.Builder person = new Person.Builder();
            person.setName(title);
            person.setImportant(true);
            // Throws a NullPointerException with this message if the PendingIntent is null.
            Objects.requireNonNull(hangup, "hangUpIntent is required");
            NotificationCompat.CallStyle style = NotificationCompat.CallStyle.forOngoingCall(
                    /* person = */person.build(),
                    /* hangUpIntent = */hangup);
            style.setIsVideo(video);
            builder.setStyle(style);

            builder.addAction(muteAction);
            // While sharing, "Stop sharing" takes the speaker action's slot, so the notification
            // shows two extra actions either way.
            if (sharingScreen) {
                builder.addAction(0, "Stop sharing",
                        /* intent = */
                        actionIntent(21, "stopshare"));
            } else {
                builder.addAction(speakerAction);
            }
        } else {
            // Pre-S: no CallStyle.
            builder.addAction(muteAction);
            if (sharingScreen) {
                builder.addAction(0, "Stop sharing",
                        /* intent = */
                        actionIntent(21, "stopshare"));
            } else {
                builder.addAction(speakerAction);
            }
            builder.addAction(0, "Hang up",
                    /* intent = */
                    hangup);
        }

        // Microphone is the base type from API 30. From API 29, media projection is added while
        // sharing, so API 34 with sharing yields MICROPHONE | MEDIA_PROJECTION.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
                : 0;
        if (sharingScreen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            flags |= ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION;
        }
        Object result;
        try {
            ServiceCompat.startForeground(this, 3, builder.build(), flags);
            result = Unit.INSTANCE;
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        // On API 31 and above, hang up is added as a plain action; below that the builder already
        // has it.
        if (result instanceof Result.Failure) {
            // Retry without the CallStyle, which then no longer supplies the hang-up button.
            builder.setStyle(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                builder.addAction(0, "Hang up",
                        /* intent = */
                        hangup);
            }
            try {
                // If the retry also throws, it is ignored and the previously posted notification
                // stays as it was.
                ServiceCompat.startForeground(this, 3, builder.build(), flags);
            } catch (Throwable ignored) {
            }
        }
    }
}
