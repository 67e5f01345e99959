/*
 * Tests the pvrManager JavaScript interface taken from the portal web view, with a second local
 * server providing the stream. setUp loads the portal, takes the interface, drains the main looper
 * and starts the stream server; tearDown stops both. The first test records random bytes into a
 * file under external storage and checks its state, content, end-time change and removal. The
 * second checks the error codes for bad arguments and the task-count limit.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Random;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The page's pvrManager, as the portal page gets it, recording a stream through the bound service. */
@RunWith(RobolectricTestRunner.class)
public class PvrTaskBridgeTest {

    /**
     * A page-side path that is expected to end up as records/one.ts in the external storage
     * directory.
     */
    static final String FILE = "/media/USB-pseudo-1/records/one.ts";

    PortalFixture portal;
    MockWebServer stream = new MockWebServer();
    PvrTaskBridge pvr;
    String url;

    @Before
    public void setUp() throws Exception {
        portal = new PortalFixture();
        pvr = (PvrTaskBridge) shadowOf(portal.load()).getJavascriptInterface("pvrManager");
        // The main looper is drained once more so that work posted while loading has run before
        // any task is created.
        PortalFixture.idle();
        stream.start(InetAddress.getByName("127.0.0.1"), 0);
        url = stream.url("/live/1.ts").toString();
    }

    @After
    public void tearDown() throws Exception {
        stream.shutdown();
        portal.close();
    }

    JsonObject task(String id) {
        return JsonParser.parseString(pvr.GetTaskByID(id)).getAsJsonObject();
    }

    @Test
    public void recordsTheStreamIntoTheFileFromItsStartTime() throws Exception {
        byte[] bytes = new byte[50000];
        // Seed 1 makes the bytes the same on every run.
        new Random(1).nextBytes(bytes);
        stream.enqueue(new MockResponse().setBody(new Buffer().write(bytes)));
        // The start is one second ahead, so the new task is still WAITING when it is first read.
        long start = System.currentTimeMillis() + 1000;

        String id = pvr.CreateTask(url, FILE, start, start + 60000);
        File file = new File(Environment.getExternalStorageDirectory(), "records/one.ts");
        assertEquals("1", id);
        assertEquals(PvrTask.WAITING, task(id).get("state").getAsInt());
        assertFalse(file.exists());

        // Polls every 50 ms until the task completes or ten seconds past the start.
        for (long end = start + 10000; task(id).get("state").getAsInt() != PvrTask.COMPLETED && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        assertEquals(PvrTask.COMPLETED, task(id).get("state").getAsInt());
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));

        // The new end is given in seconds as a string. For start = 5123 ms it is 5 + 120 = 125 s,
        // stored as 125000 ms, which is start / 1000 * 1000 + 120000.
        assertEquals(0, pvr.ChangeEndTime(id, String.valueOf(start / 1000 + 120)));
        JsonArray all = JsonParser.parseString(pvr.GetAllTasks()).getAsJsonArray();
        assertEquals(1, all.size());
        assertEquals(start / 1000 * 1000 + 120000, all.get(0).getAsJsonObject().get("endTime").getAsLong());

        // Mode 2 also deletes the recorded file.
        pvr.RemoveTask(id, 2);
        assertEquals("[]", pvr.GetAllTasks());
        assertFalse(file.exists());
    }

    @Test
    public void badArgumentsGiveTheErrorCodes() {
        long now = System.currentTimeMillis();
        // Start 0 gives -1, an end before the start gives -3, and a span one millisecond over
        // 86400000 ms also gives -3. A path with .. gives -5, an unknown id gives -4 for
        // ChangeEndTime and {} for GetTaskByID.
        assertEquals("-1", pvr.CreateTask(url, FILE, 0, now));
        assertEquals("-3", pvr.CreateTask(url, FILE, now + 2000, now + 1000));
        assertEquals("-3", pvr.CreateTask(url, FILE, now, now + 86400001));
        assertEquals("-5", pvr.CreateTask(url, "/media/USB-pseudo-1/../one.ts", now, now + 1000));
        assertEquals(-4, pvr.ChangeEndTime("9", String.valueOf(now / 1000)));
        assertEquals("{}", pvr.GetTaskByID("9"));

        // An end before the start drops the task.
        String id = pvr.CreateTask(url, FILE, now + 3600000, now + 7200000);
        assertEquals(-3, pvr.ChangeEndTime(id, String.valueOf(now / 1000)));
        assertEquals("[]", pvr.GetAllTasks());

        // The earlier task was dropped, so the list is empty here; with a limit of 1, one more
        // task fits and the next one is refused with -9.
        pvr.SetMaxRecordingCnt(1);
        pvr.CreateTask(url, FILE, now + 3600000, now + 7200000);
        assertEquals("-9", pvr.CreateTask(url, FILE, now + 3600000, now + 7200000));
    }
}
