package stubs.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class PortalServerTest {

    private static String base;

    @BeforeClass
    public static void startServer() throws IOException {
        base = PortalServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        PortalServer.stop();
    }

    private static final class Reply {
        int code;
        String type;
        String cookie;
        byte[] body;

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JSONObject js() throws Exception {
            return new JSONObject(text()).getJSONObject("js");
        }
    }

    private static Reply get(String url, String header, String value) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (header != null) {
            c.setRequestProperty(header, value);
        }
        Reply r = new Reply();
        r.code = c.getResponseCode();
        r.type = c.getContentType();
        r.cookie = c.getHeaderField("Set-Cookie");
        try (InputStream in = r.code < 400 ? c.getInputStream() : c.getErrorStream()) {
            r.body = in.readAllBytes();
        }
        return r;
    }

    private static Reply api(String query, String cookie) throws IOException {
        return get(base + "stalker_portal/server/load.php?" + query, cookie == null ? null : "Cookie", cookie);
    }

    /** Hands out a token; returns the cookie the server set for it. */
    private static String login() throws Exception {
        Reply r = api("type=stb&action=handshake&token=", null);
        String token = r.js().getString("token");
        assertEquals("token=" + token + "; Path=/", r.cookie);
        return "token=" + token;
    }

    @Test
    public void servesThePortalPageAsHtml() throws Exception {
        Reply r = get(base, null, null);
        assertEquals(200, r.code);
        assertEquals("text/html; charset=UTF-8", r.type);
        assertTrue(r.text().startsWith("<!DOCTYPE html>"));
        assertTrue(r.text().contains("stbPlayerManager"));
    }

    @Test
    public void profileIsAuthorisedOnlyWithTheHandshakeToken() throws Exception {
        String cookie = login();
        JSONObject ok = api("type=stb&action=get_profile&hd=1", cookie).js();
        assertEquals(0, ok.getInt("status"));
        assertEquals("default", ok.getString("template"));

        JSONObject bearer = get(base + "stalker_portal/server/load.php?type=stb&action=get_profile",
                "Authorization", "Bearer " + cookie.substring(6)).js();
        assertEquals(0, bearer.getInt("status"));
    }

    @Test
    public void noTokenAsksForLogin() throws Exception {
        JSONObject none = api("type=stb&action=get_profile", null).js();
        assertEquals(2, none.getInt("status"));
        assertEquals("Authorisation required", none.getString("info"));
        assertEquals(2, api("type=stb&action=get_profile", "token=forged").js().getInt("status"));
        assertEquals(401, api("type=itv&action=get_all_channels", null).code);
    }

    @Test
    public void listsChannelsWholeAndByPage() throws Exception {
        String cookie = login();
        JSONObject all = api("type=itv&action=get_all_channels", cookie).js();
        assertEquals(7, all.getJSONArray("data").length());
        assertEquals("1", all.getJSONArray("data").getJSONObject(0).getString("number"));

        int[] sizes = {3, 3, 1, 0};
        for (int p = 1; p <= 4; p++) {
            JSONObject page = api("type=itv&action=get_ordered_list&p=" + p, cookie).js();
            assertEquals(7, page.getInt("total_items"));
            assertEquals(3, page.getInt("max_page_items"));
            assertEquals(p, page.getInt("cur_page"));
            assertEquals(sizes[p - 1], page.getJSONArray("data").length());
        }
        JSONArray second = api("type=itv&action=get_ordered_list&p=2", cookie).js().getJSONArray("data");
        assertEquals(4, second.getJSONObject(0).getInt("id"));
        assertEquals("", second.getJSONObject(0).getString("logo"));

        JSONObject genre = api("type=itv&action=get_ordered_list&genre=3&p=1", cookie).js();
        assertEquals(2, genre.getInt("total_items"));

        JSONObject films = api("type=vod&action=get_ordered_list&p=2", cookie).js();
        assertEquals(4, films.getInt("total_items"));
        JSONObject film = films.getJSONArray("data").getJSONObject(0);
        assertEquals(104, film.getInt("id"));
        assertEquals("film698.jpg", film.getString("pic"));
    }

    @Test
    public void createLinkGivesAPlayableStreamOnThisServer() throws Exception {
        String cookie = login();
        String cmd = URLEncoder.encode("ffmpeg http://localhost/itv/2", "UTF-8");
        JSONObject link = api("type=itv&action=create_link&cmd=" + cmd, cookie).js();
        assertEquals(2, link.getInt("id"));
        String url = link.getString("cmd").substring("ffmpeg ".length());
        assertTrue(url, url.startsWith(base + "media/itv-2.wav?play_token="));

        Reply media = get(url, null, null);
        assertEquals(200, media.code);
        assertEquals("audio/wav", media.type);
        assertEquals(44 + 8000, media.body.length);
        assertEquals("RIFF", new String(media.body, 0, 4, StandardCharsets.US_ASCII));

        assertEquals(403, get(base + "media/itv-2.wav", null, null).code);
        assertEquals(403, get(base + "media/itv-3.wav" + url.substring(url.indexOf('?')), null, null).code);
        JSONObject none = api("type=vod&action=create_link&cmd=" + cmd, cookie).js();
        assertEquals("nothing_to_play", none.getString("error"));
    }

    @Test
    public void playLogKnowsTheContentIds() throws Exception {
        String cookie = login();
        assertEquals(1, new JSONObject(api("type=stb&action=log&real_action=play&content_id=103", cookie).text()).getInt("js"));
        assertEquals(0, new JSONObject(api("type=stb&action=log&real_action=play&content_id=999", cookie).text()).getInt("js"));
    }
}
