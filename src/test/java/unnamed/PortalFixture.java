package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.telvovia.stbemu.activities.MainActivity;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.Robolectric;

/**
 * A portal on 127.0.0.1 (page, script, Stalker load.php answers) and the main screen's portal
 * web view for a profile pointing at it, loaded the way the main screen loads it.
 */
final class PortalFixture implements AutoCloseable {

    static final String PAGE = "<!DOCTYPE html><html><head><title>portal</title></head><body>portal</body></html>";

    final MockWebServer server = new MockWebServer();
    /**
     * Synchronized because the dispatcher adds to it on the server's threads while tests read it
     * on the test thread.
     */
    final List<RecordedRequest> requests = Collections.synchronizedList(new ArrayList<>());
    final DeviceConfig profile = new DeviceConfig();
    /**
     * Read on every get_profile request, so a test can change the reported status at any time
     * after construction.
     */
    int profileStatus = 1;
    MainActivity activity;
    PortalBrowser keyboard;

    PortalFixture() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Recorded before any matching, so requests that end in a redirect or a 404 are
                // also kept.
                requests.add(request);
                String path = request.getPath();
                // startsWith lets the page and the script match with a query string attached; the
                // load.php actions are matched with contains because they sit inside the query.
                if (path.startsWith("/stalker_portal/c/index.html")) {
                    return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(PAGE);
                }
                if (path.startsWith("/stalker_portal/c/app.js")) {
                    return new MockResponse().setHeader("Content-Type", "application/javascript").setBody("var app = 1;");
                }
                // This answer also carries a token cookie and an ETag header.
                if (path.contains("type=stb&action=get_profile")) {
                    return json("{\"js\":{\"status\":" + profileStatus + ",\"template\":\"default\",\"info\":\"\"}}")
                            .setHeader("Set-Cookie", "token=abc; Path=/").setHeader("ETag", "\"Ab1\"");
                }
                if (path.contains("type=itv&action=get_all_channels")) {
                    // Two channels, one with a relative logo and one with an absolute logo URL;
                    // total_items agrees with the two entries.
                    return json("{\"js\":{\"total_items\":2,\"data\":["
                            + "{\"id\":\"7\",\"name\":\"One\",\"logo\":\"one.png\"},"
                            + "{\"id\":\"9\",\"name\":\"Two\",\"logo\":\"http://127.0.0.1/two.png\"}]}}");
                }
                if (path.startsWith("/moved")) {
                    // The Location is relative, so the client must resolve it against this
                    // server's address.
                    return new MockResponse().setResponseCode(302).setHeader("Location", "/stalker_portal/c/index.html");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        // Port 0 lets the system pick a free port; url() reads it afterwards, which is why the
        // profile's portal URL is set only after start.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        profile.id = 1L;
        profile.portal_url = pageUrl();
    }

    static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getPort() + path;
    }

    String pageUrl() {
        return url("/stalker_portal/c/index.html");
    }

    /** Shows the profile's portal page in the portal frame, as the main screen does. */
    EmuWebView load() {
        activity = Robolectric.buildActivity(MainActivity.class).get();
        // The portal browser comes from the shared app component, so close() must release it.
        keyboard = AppContext.component.keyboardController;
        keyboard.attachTo(new FrameLayout(activity));
        keyboard.setComponent(new WebFragmentComponent(new WebFragmentModule(), AppContext.component,
                activity, activity, profile, null));
        keyboard.showFragment(keyboard.createFragment(activity, URI.create(profile.getPortalUrl())));
        // Without draining, work posted to the main thread during the load would not have run when
        // the view is returned.
        idle();
        return keyboard.getWebView();
    }

    /**
     * Runs everything queued on the main looper; static so tests can call it without a fixture
     * reference.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void close() throws IOException {
        // Null when load() was never called.
        if (keyboard != null) keyboard.close();
        server.shutdown();
    }
}
