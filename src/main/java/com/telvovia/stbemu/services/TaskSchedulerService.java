package com.telvovia.stbemu.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The service that runs the scheduled tasks; the main screen starts it. */
public class TaskSchedulerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
