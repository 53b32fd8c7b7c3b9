package com.evdezo.chat;

import lang.Failure;
import lang.Unit;

import runtime.CoroutineScopes;
import runtime.ResultKt;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import compat.ForegroundNotifier;

import app.coroutine.CoroutineLauncher;
import coroutine.LaunchedJob;

import scope.CoroutineScope;
import scope.DefaultDispatchers;

import app.tasks.NotificationHelper;
import app.tasks.UpdateServiceShutdownJob;

/// Foreground service that downloads an app update, showing its progress in the
/// "updates" notification channel. The file name arrives in the "name" extra.
public final class UpdateService extends Service {
    public static final int STABILITY = 0;

    public final CoroutineScope scope = CoroutineLauncher.scopeOf(
            CoroutineScopes.plus(CoroutineLauncher.supervisorJob(), DefaultDispatchers.mainDispatcher));
    public LaunchedJob downloadJob;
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
        nm.createNotificationChannel(channel);

        // Data-sync type is passed only on API 34 and later; older releases get 0.
        int foregroundType = Build.VERSION.SDK_INT >= 34 ? ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC : 0;
        Object step;
        try {
            // The notification starts at progress 0 and is shown as id 41, under the file name
            // from the last start that carried a "name" extra.
            ForegroundNotifier.startForeground(this, 41,
                    NotificationHelper.buildDownloadNotification(0, this, apkName), foregroundType);
            step = Unit.INSTANCE;
        } catch (Throwable e) {
            step = ResultKt.createFailure(e);
        }
        // If the service cannot enter the foreground, no download is started and it is not
        // restarted.
        if (step instanceof Failure) {
            // Could not enter the foreground; stop.
            stopSelf();
            return START_NOT_STICKY;
        }
        // Cancelling the earlier job first keeps only one download running when the service is
        // started again.
        if (downloadJob != null) downloadJob.cancel(null);
        downloadJob = CoroutineLauncher.launch(scope, null, null,
                new UpdateServiceShutdownJob(this, startId, null), 3);
        return START_NOT_STICKY;
    }

    @Override
    public void onTimeout(int startId, int fgsType) {
        // The foreground time limit was reached; stop the service.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // This stops any running download along with everything else launched in this scope.
        CoroutineLauncher.cancel(scope, null);
        super.onDestroy();
    }
}
