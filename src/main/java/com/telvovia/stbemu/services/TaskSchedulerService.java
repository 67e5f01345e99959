/*
 * Runs the update check in the background whenever the service is started. checkForUpdates reads
 * the stored UpdateSettings and returns early when the last check is less than a day old.
 * Otherwise it calls the update server synchronously through Retrofit. Inside one runInTransaction
 * block it inserts each offered update whose hash is not yet stored, together with its
 * per-language news rows, and then saves the new check time.
 */
package com.telvovia.stbemu.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.telvovia.stbemu.core.db.impl.models.DBUpdateDao;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;
import unnamed.AppComponents;
import unnamed.AppContext;
import unnamed.AppUpdate;
import unnamed.DatabaseSessionImpl;
import unnamed.Logger;
import unnamed.UpdateDescriptor;
import unnamed.UpdateNews;
import unnamed.UpdateSettings;

/** The service that runs the scheduled tasks; the main screen starts it. */
public class TaskSchedulerService extends Service {

    /** How long a check of the update server holds. */
    public static final long UPDATE_CHECK_INTERVAL = TimeUnit.DAYS.toMillis(1);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Retrofit's execute blocks on the network, so the check runs on its own thread and not on
        // the main thread that calls onStartCommand.
        new Thread(TaskSchedulerService::checkForUpdates, "update-check").start();
        // START_STICKY asks Android to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * When the last check is older than UPDATE_CHECK_INTERVAL, asks the update server for the
     * updates it offers, stores the ones not stored yet with their news, and records the check.
     */
    public static void checkForUpdates() {
        AppComponents app = AppContext.component;
        UpdateSettings check = (UpdateSettings) app.configProvider.getUpdateInfo();
        // For example, a last check 10 hours ago gives 10h < 24h, so the method returns; a null
        // timestamp means it has never checked, so it proceeds.
        if (check.last_check_timestamp != null
                && System.currentTimeMillis() - check.last_check_timestamp < UPDATE_CHECK_INTERVAL) {
            return;
        }
        Response<List<UpdateDescriptor>> response;
        try {
            response = app.getServerApi().requestUpdates().execute();
        } catch (IOException e) {
            Logger.root.warn(e, "Update check failed");
            return;
        }
        // On a non-2xx response, and on an IOException, it returns without saving a timestamp, so
        // the next start tries again.
        if (!response.isSuccessful()) {
            Logger.root.warn("Update check failed: HTTP %d", response.code());
            return;
        }
        DatabaseSessionImpl db = (DatabaseSessionImpl) app.databaseSession;
        db.runInTransaction(() -> {
            for (UpdateDescriptor offered : response.body()) {
                // The hash decides whether an update is already known, so an update offered again
                // is not inserted twice.
                if (db.findUnique(AppUpdate.class, DBUpdateDao.Properties.Hash.eq(offered.hash)) == null) {
                    AppUpdate update = new AppUpdate(null, offered.version_name, offered.update_size, offered.hash, false);
                    // The news rows below read update.id, which is null until this insert has
                    // stored the row id through DBUpdateDao.updateKeyAfterInsert; the insert must
                    // come first.
                    db.insert(update);
                    for (Map.Entry<String, String> news : offered.news.entrySet()) {
                        db.insert(new UpdateNews(null, update.id, news.getKey(), news.getValue()));
                    }
                }
            }
            // Set inside the same block as the inserts, so the check time is saved together with
            // what it found.
            check.last_check_timestamp = System.currentTimeMillis();
            db.save(check);
        });
    }
}
