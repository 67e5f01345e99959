/*
 * Checks how WebPortalHandler reacts to portal answers and opened URLs. Each test builds a fresh
 * activity and handler and keeps the handler's StreamInfo. An answer is an OkHttp Response for a
 * load.php query, wrapped in RawResponse and passed to onResponse together with its body. A
 * profile answer may start StalkerLoginActivity, list answers rebuild the StreamInfo items, and
 * play log URLs set the content id.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telvovia.stbemu.activities.StalkerLoginActivity;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StalkerChannelLoaderTest {

    /**
     * Every request uses this load.php address; the tests append only the query.
     */
    private static final String LOAD = "http://127.0.0.1:8080/stalker_portal/server/load.php";

    private Activity activity;
    private WebPortalHandler handler;
    private StreamInfo streamInfo;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        handler = new WebPortalHandler(activity);
        streamInfo = handler.streamInfo;
    }

    /**
     * The request carries a mac cookie so the tests can find it among the headers passed to the
     * login screen; the answer is a 200 with a JSON body.
     */
    private static RawResponse answer(String url, String body) {
        return new RawResponse(new Response.Builder()
                .request(new Request.Builder().url(url).header("Cookie", "mac=00:1A:79:00:00:01").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), body))
                .build());
    }

    /**
     * The body goes in twice: inside the Response and as the string argument of onResponse.
     */
    private void respond(String query, String body) {
        handler.onResponse(answer(LOAD + query, body), body);
    }

    /**
     * Builds a get_profile reply whose js object holds the given status, for example profile(2)
     * gives status 2 with template "default".
     */
    private static String profile(int status) {
        return "{\"js\":{\"status\":" + status + ",\"template\":\"default\",\"info\":\"\"}}";
    }

    @Test
    public void profileStatusTwoOpensTheLoginScreenWhenConfigured() {
        ((DeviceConfig) AppContext.component.configProvider.getActiveConfig()).use_alt_stalker_auth_dialog = true;

        // With use_alt_stalker_auth_dialog set, status 2 starts StalkerLoginActivity with the full
        // request URL and with headers that include the cookie value.
        respond("?type=stb&action=get_profile&hd=1", profile(2));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(StalkerLoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(LOAD + "?type=stb&action=get_profile&hd=1", started.getStringExtra("url"));
        assertTrue(started.getStringExtra("headers"), started.getStringExtra("headers").contains("00:1A:79:00:00:01"));
    }

    @Test
    public void otherProfileStatusOpensNothing() {
        ((DeviceConfig) AppContext.component.configProvider.getActiveConfig()).use_alt_stalker_auth_dialog = true;

        // Statuses 1 and 0 start nothing even with the option set.
        respond("?type=stb&action=get_profile", profile(1));
        respond("?type=stb&action=get_profile", profile(0));

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void statusTwoWithoutTheOptionOpensNothing() {
        ((DeviceConfig) AppContext.component.configProvider.getActiveConfig()).use_alt_stalker_auth_dialog = false;

        // Status 2 with the option off starts nothing either.
        respond("?type=stb&action=get_profile", profile(2));

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void channelListReplacesTheListWithLogosUnderThePortal() {
        // This earlier item must be gone after the list arrives.
        streamInfo.addItem(1, "old", null);

        // Ids come both as strings and as numbers, and the logos cover a bare file name, a path
        // starting with a slash, and an empty value.
        respond("?type=itv&action=get_ordered_list&p=1", "{\"js\":{\"total_items\":3,\"data\":["
                + "{\"id\":\"7\",\"name\":\"One\",\"logo\":\"one.png\"},"
                + "{\"id\":8,\"name\":\"Two\",\"logo\":\"/img/two.png\"},"
                + "{\"id\":9,\"name\":\"Three\",\"logo\":\"\"}]}}");

        assertEquals(1, streamInfo.getType());
        List<StreamInfo.Item> items = streamInfo.getItems();
        assertEquals(3, items.size());
        assertEquals("One", items.get(0).name);
        // A bare logo name is placed under /stalker_portal/misc/logos/320/, a path starting with /
        // is kept as it is, and an empty logo becomes null.
        assertEquals("/stalker_portal/misc/logos/320/one.png", items.get(0).logo);
        assertEquals("/img/two.png", items.get(1).logo);
        assertNull(items.get(2).logo);
    }

    @Test
    public void vodListTakesScreenshotElsePicture() {
        respond("?type=vod&action=get_ordered_list", "{\"js\":{\"data\":["
                + "{\"id\":\"3\",\"name\":\"Film\",\"screenshot_uri\":\"/s/3.jpg\",\"pic\":\"3.jpg\"},"
                + "{\"id\":\"4\",\"name\":\"Other\",\"screenshot_uri\":\"\",\"pic\":\"4.jpg\"}]}}");

        // A vod list sets type 2, against 1 for itv, and takes screenshot_uri when it is not
        // empty, else pic.
        assertEquals(2, streamInfo.getType());
        List<StreamInfo.Item> items = streamInfo.getItems();
        assertEquals("/s/3.jpg", items.get(0).logo);
        assertEquals("4.jpg", items.get(1).logo);
    }

    @Test
    public void unreadableListLeavesItEmpty() {
        streamInfo.addItem(1, "old", null);

        // An unparseable body still sets type 1 and drops the earlier item, which leaves the list
        // empty.
        respond("?type=itv&action=get_all_channels", "not json");

        assertEquals(1, streamInfo.getType());
        assertTrue(streamInfo.getItems().isEmpty());
    }

    @Test
    public void playLogTracksTheContentId() {
        // content_id 123 is read from the play log URL; a later play log without content_id sets
        // the id back to 0.
        handler.onUrlOpened(LOAD + "?type=stb&action=log&real_action=play&param=x&content_id=123");
        assertEquals(Integer.valueOf(123), streamInfo.getContentId());

        handler.onUrlOpened(LOAD + "?type=stb&action=log&real_action=play&param=x");
        assertEquals(Integer.valueOf(0), streamInfo.getContentId());
    }

    @Test
    public void onlyKnownActionsAreWatched() {
        // supports accepts get_all_channels but not get_genres.
        assertTrue(WebPortalHandler.supports(LOAD + "?type=itv&action=get_all_channels"));
        assertEquals(false, WebPortalHandler.supports(LOAD + "?type=itv&action=get_genres"));
    }
}
