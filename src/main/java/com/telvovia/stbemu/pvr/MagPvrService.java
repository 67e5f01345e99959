package com.telvovia.stbemu.pvr;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.Logger;
import unnamed.PvrRecordingTask;
import unnamed.PvrTask;

/**
 * The recording service that the page's pvrManager (PvrTaskBridge) binds: it holds the scheduled
 * tasks, runs each (waiting for its start time, then recording until its end time) and reports
 * their states.
 */
public class MagPvrService extends Service {

    /** The tasks, in the order they were made; the bridge adds them and numbers them with taskCounter. */
    public final List<PvrTask> tasks = new CopyOnWriteArrayList<>();
    public int taskCounter;

    /** What a binding gets: the service itself (outer). */
    public class ServiceBinder extends Binder {
        public final MagPvrService outer = MagPvrService.this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ServiceBinder();
    }

    /** A task's state changed (1 waiting, 2 recording, 3 error, 4 completed). */
    public void onTaskEvent(PvrTask task, Integer state) {
        Logger.info("PVR task %d: state %d", task.getId(), state);
    }

    /** Starts the tasks added since the last call; each waits for its own start time. */
    public void notifyTasksChanged() {
        for (PvrTask task : tasks) {
            task.start();
        }
    }

    /** Drops the task and stops its waiting or recording; the file keeps what was recorded. */
    public void removeTask(PvrRecordingTask task) {
        tasks.remove(task);
        task.cancel();
    }
}
