/*
 * Checks the update flow against a MockWebServer. It covers the scheduler service storing offered
 * updates, and the settings screen's update dialog listing, ignoring and restoring them. It also
 * covers downloading and installing a package with progress, failures that must install nothing
 * and leave nothing uncaught, and GetPortalTask's list fetch. Server addresses are passed through
 * system properties, which tearDown clears while it also shuts the server down and restores the
 * default uncaught exception handler. Background work is awaited with idleUntil, and the dialog
 * that row() opens is kept in list for the rest of a test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlano.GetPortalTask;
import com.telvovia.comet.emu.pro.R;
import com.telvovia.stbemu.activities.AppSettings;
import com.telvovia.stbemu.services.TaskSchedulerService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The update check, the settings screen's update list, installing an update, the portal list task. */
@RunWith(RobolectricTestRunner.class)
public class UpdatesTest {

    /**
     * The server answers in the order responses were enqueued, one per request.
     */
    final MockWebServer server = new MockWebServer();
    final DatabaseSession db = AppContext.component.databaseSession;
    /**
     * Saved when the test instance is created so tearDown can restore it after a test installs its
     * own handler.
     */
    final Thread.UncaughtExceptionHandler uncaughtHandler = Thread.getDefaultUncaughtExceptionHandler();
    AlertDialog list;

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        System.clearProperty(ServerApi.URL_PROPERTY);
        System.clearProperty(GetPortalTask.URL_PROPERTY);
        Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler);
    }

    /**
     * Polls up to 200 times at 50 ms, about ten seconds, and idles the main looper each time so
     * that posted callbacks run; it fails if done is still false at the end.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The settings screen's entry opened: row i of the update list. */
    View row(int i) {
        // The first call opens AppSettings, clicks the header whose id is settings_updates and
        // keeps the dialog that appears; later calls reuse that dialog.
        if (list == null) {
            AppSettings screen = Robolectric.setupActivity(AppSettings.class);
            ListView headers = screen.getListView();
            for (int p = 0; p < headers.getCount(); p++) {
                if (((PreferenceActivity.Header) headers.getItemAtPosition(p)).id == R.id.settings_updates) headers.performItemClick(null, p, p);
            }
            list = (AlertDialog) ShadowDialog.getLatestDialog();
        }
        // Idling first lets adapter changes reach the list view before the child at index i is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return list.getListView().getChildAt(i);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    AppUpdate storeUpdate(String hash) {
        // Stored as not ignored, with size 2048 bytes; the ServerApi property then points at the
        // mock server's root.
        AppUpdate update = new AppUpdate(null, "2.0", 2048L, hash, false);
        db.insert(update);
        System.setProperty(ServerApi.URL_PROPERTY, server.url("/").toString());
        return update;
    }

    /** Install pressed on the first row, the server sending body as the package: the progress dialog. */
    ProgressDialog install(MockResponse body) {
        // The first answer is the info reply naming the package URL on the same server and the
        // second is the package, so the enqueue order must match the request order.
        server.enqueue(new MockResponse().setBody("{\"download\":{\"url\":\"" + server.url("/u.apk") + "\"}}"));
        server.enqueue(body);
        row(0).findViewById(R.id.btn_install_update).performClick();
        return (ProgressDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void schedulerStoresTheOfferedUpdatesAndRecordsItsCheck() throws Exception {
        server.enqueue(new MockResponse().setBody("[{\"version_name\":\"2.0\",\"hash\":\"h1\",\"update_size\":5,"
                + "\"news\":{\"en\":\"fixes\",\"ru\":\"исправления\"}}]"));
        // The property ends in /api/, and the scheduler then requests /api/updates.
        System.setProperty(ServerApi.URL_PROPERTY, server.url("/api/").toString());
        UpdateSettings check = (UpdateSettings) AppContext.component.configProvider.getUpdateInfo();

        // Starts the service with flags 0 and start id 1; the check is done once
        // last_check_timestamp is set.
        Robolectric.buildService(TaskSchedulerService.class).create().startCommand(0, 1);
        idleUntil(() -> check.last_check_timestamp != null);

        assertEquals("/api/updates", server.takeRequest().getPath());
        List<AppUpdate> updates = db.loadAll(AppUpdate.class);
        assertEquals(1, updates.size());
        assertEquals("h1", updates.get(0).hash);
        // The news map has two languages, so two news rows are stored.
        assertEquals(2, db.loadAll(UpdateNews.class).size());
        // Within a day of the check the server is not asked again.
        TaskSchedulerService.checkForUpdates();
        // Still one request in total, because the recorded check is less than a day old.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void listShowsNewsInTheAppLanguageIgnoresAndRestores() throws Exception {
        AppUpdate update = storeUpdate("h1");
        db.insert(new UpdateNews(null, update.id, "en", "fixes"));
        db.insert(new UpdateNews(null, update.id, "ru", "исправления"));
        SettingsEntity settings = (SettingsEntity) AppContext.component.configProvider.getConfig();
        // With the app language set to "ru", the Russian news text is shown.
        settings.app_language = "ru";
        db.save(settings);

        assertEquals("2.0", text(row(0), R.id.update_item_name));
        // 2048 bytes are shown as "2.0 kB", that is 2048 / 1024.
        assertEquals("Size: 2.0 kB", text(row(0), R.id.update_item_size));
        row(0).findViewById(R.id.btn_show_update_info).performClick();
        assertEquals("What's new: исправления", text(row(0), R.id.app_update_news));

        // Ignoring removes the row from the list. After the neutral button the ignored update is
        // listed again with a "Restore" button, and pressing that clears is_ignored in the
        // database.
        row(0).findViewById(R.id.btn_ignore_update).performClick();
        assertEquals(0, list.getListView().getAdapter().getCount());
        list.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertEquals("Restore", text(row(0), R.id.btn_ignore_update));
        assertTrue(db.load(AppUpdate.class, update.id).is_ignored);
        row(0).findViewById(R.id.btn_ignore_update).performClick();
        assertFalse(db.load(AppUpdate.class, update.id).is_ignored);
    }

    @Test
    public void installDownloadsWithProgressAndSendsTheInstallerIntent() throws Exception {
        storeUpdate("h1");

        // 300 KiB sent at 32 KiB per 200 ms takes about two seconds, long enough for intermediate
        // progress messages to appear.
        ProgressDialog dialog = install(new MockResponse().setBody(new Buffer().write(new byte[300 * 1024]))
                .throttleBody(32 * 1024, 200, TimeUnit.MILLISECONDS));
        Set<String> messages = new HashSet<>();
        // Every message seen while polling is collected, because only some of them fall in the
        // range the later pattern checks.
        idleUntil(() -> {
            messages.add(String.valueOf(shadowOf(dialog).getMessage()));
            return !dialog.isShowing();
        });

        assertEquals("/info?hash=h1", server.takeRequest().getPath());
        // 300 * 1024 = 307200 bytes shows as "307.2 kB"; the pattern accepts any downloaded amount
        // from 100.0 to 199.9 kB.
        assertTrue(messages.toString(), messages.stream().anyMatch(m -> m.matches("Downloaded 1\\d\\d\\.\\d kB of 307.2 kB")));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The package is saved in the config's temp directory for updates with its full
        // 307200-byte length.
        assertEquals(AppContext.component.configProvider.getConfig().getTempDirForUpdates(), apk.getParent());
        assertEquals(300 * 1024, apk.length());
    }

    @Test
    public void serverErrorOnDownloadLogsTheFailureAndInstallsNothing() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"download\":{\"url\":\"" + server.url("/u.apk") + "\"}}"));
        // The package request fails with 500 after a valid info reply.
        server.enqueue(new MockResponse().setResponseCode(500));
        storeUpdate("h1");

        row(0).findViewById(R.id.btn_install_update).performClick();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        idleUntil(() -> !dialog.isShowing());

        // The failure shows up as a logged RuntimeException, and no installer intent is sent.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("java.lang.RuntimeException: Cannot download update file")));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Nor does an answer without a download entry.
        server.enqueue(new MockResponse().setBody("{}"));
        // This time the info reply is "{}" with no download entry, and again nothing is installed.
        row(0).findViewById(R.id.btn_install_update).performClick();
        ProgressDialog second = (ProgressDialog) ShadowDialog.getLatestDialog();
        idleUntil(() -> !second.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** On a device an error left uncaught ends the app. */
    @Test
    public void cancelledOrDroppedDownloadEndsWithNothingUncaught() throws Exception {
        List<Throwable> uncaught = new ArrayList<>();
        // Records uncaught exceptions instead of letting the default handler see them; tearDown
        // puts the saved handler back.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        storeUpdate("h1");

        ProgressDialog dialog = install(new MockResponse().setBody(new Buffer().write(new byte[300 * 1024]))
                .throttleBody(32 * 1024, 200, TimeUnit.MILLISECONDS));
        // Waiting for the first progress message makes the cancel land in the middle of the
        // download.
        idleUntil(() -> shadowOf(dialog).getMessage() != null);
        // The positive button cancels the download.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Longer than the rest of the download would take.
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[]", uncaught.toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A connection dropped during the download fails it once.
        ProgressDialog second = install(new MockResponse().setBody(new Buffer().write(new byte[300 * 1024]))
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        idleUntil(() -> !second.isShowing());
        // A short wait leaves time for any late exception from the background download to surface.
        Thread.sleep(500);
        assertEquals("[]", uncaught.toString());
    }

    @Test
    public void portalListTaskKeepsTheListFromTheConfiguredUrl() throws Exception {
        // Two lines of body; the stored response ends each line with a newline.
        server.enqueue(new MockResponse().setBody("portal one\nportal two"));
        System.setProperty(GetPortalTask.URL_PROPERTY, server.url("/stb/api/dns.php").toString());

        new GetPortalTask().execute();
        // getControlResponse stays null until the task has stored its result.
        idleUntil(() -> GetPortalTask.getControlResponse() != null);

        assertEquals("portal one\nportal two\n", GetPortalTask.getControlResponse());
    }
}
