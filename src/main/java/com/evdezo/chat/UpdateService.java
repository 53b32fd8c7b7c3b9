/*
 * Runs one background job per start request while the service is held in the foreground under a
 * progress notification at zero. The job is an UpdateServiceShutdownJob that receives this service
 * and the start id. A later start cancels any job still running and replaces it. If entering the
 * foreground throws, the service stops itself and launches no job. onDestroy cancels the shared
 * scope, which ends whatever job remains.
 */
package com.evdezo.chat;

import kotlin.Result;
import kotlin.Unit;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.ServiceCompat;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import app.tasks.NotificationHelper;
import app.tasks.UpdateServiceShutdownJob;

/// Foreground service that downloads an app update, showing its progress in the
/// "updates" notification channel. The file name arrives in the "name" extra.
public final class UpdateService extends Service {
    public static final int STABILITY = 0;

    /**
     * A SupervisorJob keeps the scope alive when one child fails, and the main dispatcher runs
     * jobs on the UI thread.
     */
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(
            SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain()));
    public Job downloadJob;
    /**
     * Keeps the last name received, so a restart whose intent lacks the extra reuses the earlier
     * name.
     */
    public String apkName = "";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String name = intent.getStringExtra("name");
            if (name != null) {
                apkName = name;
            }
        }
        NotificationManager nm = getSystemService(NotificationManager.class);
        NotificationChannel channel = new NotificationChannel("updates", "App updates", NotificationManager.IMPORTANCE_LOW);
        channel.setDescription("Download progress of Nimbus updates");
        // Re-creating a channel with an existing id does not duplicate it, so each start can
        // safely repeat this.
        nm.createNotificationChannel(channel);

        // Uses the dataSync foreground type on API 34 and above, and no type below that.
        int foregroundType = Build.VERSION.SDK_INT >= 34 ? ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC : 0;
        Object step;
        try {
            ServiceCompat.startForeground(this, 41,
                    NotificationHelper.Companion.buildDownloadNotification(0, this, apkName), foregroundType);
            step = Unit.INSTANCE;
        } catch (Throwable e) {
            step = ResultKt.createFailure(e);
        }
        // Catching into a Result.Failure works like runCatching: any throwable from
        // startForeground ends this start early.
        if (step instanceof Result.Failure) {
            // Could not enter the foreground; stop.
            stopSelf();
            return START_NOT_STICKY;
        }
        // Cancelling the earlier job first means at most one job runs at a time.
        if (downloadJob != null) downloadJob.cancel(null);
        downloadJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, c) -> new UpdateServiceShutdownJob(this, startId).run((Continuation) c));
        return START_NOT_STICKY;
    }

    @Override
    public void onTimeout(int startId, int fgsType) {
        // The foreground time limit was reached; stop the service.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        CoroutineScopeKt.cancel(scope, null);
        super.onDestroy();
    }
}
