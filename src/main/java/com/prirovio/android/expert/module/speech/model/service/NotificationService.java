package com.prirovio.android.expert.module.speech.model.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * Keeps the app in the foreground with a notification while LiveRecordFragment records (API 26
 * and later), so the recording goes on when the screen is left; stopping the service removes it.
 */
public class NotificationService extends Service {
    private static final String CHANNEL_ID = "live_record";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Below API 26 no channel is made and no foreground start is done.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Creating a channel that already exists does nothing new, so a repeat start is
            // harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "录音", NotificationManager.IMPORTANCE_LOW));
            Notification notification = new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(getApplicationInfo().icon)
                    .setContentText("正在录制语音")
                    .build();
            // The id must not be 0. If the service was started with startForegroundService, this
            // call must come promptly or the system ends the app.
            startForeground(10001, notification);
        }
        // Not restarted after the system kills it, so the notification does not come back by
        // itself.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }
}
