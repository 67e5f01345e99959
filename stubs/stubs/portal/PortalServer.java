/*
 * Sends every request through handle, which routes by path to the page, api or media. api merges
 * query and POST body parameters. A handshake makes a random token, keeps it in an in-memory set
 * and returns it as JSON and as a cookie. get_profile answers without a token (status 2 when there
 * is none), and other actions need one, sent as a Bearer header or the cookie, or get 401.
 * create_link maps a fresh play token to the item's link path. media accepts a request only when
 * that token maps to the item's link path (403 otherwise), and a playlist's entries reuse the
 * query, so they carry the same token. Tokens last only as long as the running server.
 */
package stubs.portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stands in for the Stalker-like middleware portal the app's profiles point at: on 127.0.0.1 it
 * serves the portal page (portal.html beside this class) at "/", the middleware JSON actions at
 * {@link #API_PATH} computed from portal-data.tsv, and each item's stream (a WAV tone, or an HLS
 * playlist of its audio and subtitle renditions, each playing the tone) under /media/ behind the
 * link that create_link hands out.
 *
 * <p>Run it with {@code main(port)} (0 or no argument: any free port; prints the base URL), or
 * from code with {@link #start(int)} and {@link #stop()}.
 */
public final class PortalServer {

    public static final String API_PATH = "/stalker_portal/server/load.php";

    private static PortalServer running;

    private final PortalData data;
    private final HttpServer server;
    private final String base;
    private final SecureRandom random = new SecureRandom();
    /** Tokens handed out by handshake. */
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** Play tokens of create_link, to the media path each opens. */
    private final Map<String, String> playTokens = new ConcurrentHashMap<>();

    private PortalServer(PortalData data, int port) throws IOException {
        this.data = data;
        server = loopbackServer(port, "portal-stand-in", this::handle);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** An HTTP server on 127.0.0.1 (port 0: any free one), not started, handling on daemon threads. */
    public static HttpServer loopbackServer(int port, String threadName, HttpHandler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, threadName);
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", handler);
        return server;
    }

    /** Starts the stand-in (once per process) and returns its base URL, the portal page's URL. */
    public static synchronized String start(int port) throws IOException {
        if (running == null) {
            PortalServer s = new PortalServer(PortalData.load(), port);
            s.server.start();
            running = s;
        }
        return running.base;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    public static void main(String[] args) throws Exception {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/") || path.equals("/index.html")) {
                try (InputStream in = PortalServer.class.getResourceAsStream("portal.html")) {
                    send(ex, 200, "text/html; charset=UTF-8", in.readAllBytes());
                }
            } else if (path.equals(API_PATH)) {
                api(ex);
            } else if (path.startsWith("/media/")) {
                media(ex, path);
            } else {
                text(ex, 404, "Not found");
            }
        } catch (RuntimeException e) {
            text(ex, 500, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private void media(HttpExchange ex, String path) throws IOException {
        Map<String, String> q = params(ex.getRequestURI().getRawQuery());
        String token = q.get("play_token");
        PortalData.Item item = data.findByMediaPath(path);
        if (item == null) {
            text(ex, 404, "Not found");
        } else if (token == null || !item.linkPath().equals(playTokens.get(token))) {
            text(ex, 403, "Forbidden");
        } else if (path.endsWith(".m3u8")) {
            send(ex, 200, "application/vnd.apple.mpegurl", item.playlist(ex.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "audio/wav", PortalData.toneWav(item.toneHz, item.seconds));
        }
    }

    private void api(HttpExchange ex) throws IOException {
        Map<String, String> q = params(ex.getRequestURI().getRawQuery());
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            q.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        String type = q.getOrDefault("type", "");
        String action = q.getOrDefault("action", "");
        boolean authorised = tokens.contains(requestToken(ex));

        if (type.equals("stb") && action.equals("handshake")) {
            String token = hex(16);
            tokens.add(token);
            ex.getResponseHeaders().add("Set-Cookie", "token=" + token + "; Path=/");
            json(ex, "{\"js\":{\"token\":" + PortalData.quote(token) + "}}");
            return;
        }
        if (type.equals("stb") && action.equals("get_profile")) {
            // Status 2 asks the box to log in; the app shows its login path for it.
            json(ex, "{\"js\":{\"status\":" + (authorised ? 0 : 2)
                    + ",\"template\":" + PortalData.quote(authorised ? data.settings.get("template") : "")
                    + ",\"info\":" + PortalData.quote(authorised ? "" : data.settings.get("auth_info"))
                    + "}}");
            return;
        }
        if (!authorised) {
            text(ex, 401, "Authorization failed.");
            return;
        }
        switch (type + "/" + action) {
            case "itv/get_all_channels":
                json(ex, page(data.channels, data.channels.size(), 1, 0));
                break;
            case "itv/get_ordered_list":
                json(ex, page(filter(data.channels, q.get("genre")), data.pageSize(), pageNumber(q), 1));
                break;
            case "vod/get_ordered_list":
                json(ex, page(filter(data.films, q.get("category")), data.pageSize(), pageNumber(q), 1));
                break;
            case "itv/create_link":
            case "vod/create_link":
                PortalData.Item item = data.findByCmd(type, q.getOrDefault("cmd", ""));
                if (item == null) {
                    json(ex, "{\"js\":{\"id\":null,\"cmd\":\"\",\"error\":\"nothing_to_play\"}}");
                } else {
                    String playToken = hex(8);
                    playTokens.put(playToken, item.linkPath());
                    String url = base + item.linkPath().substring(1) + "?play_token=" + playToken;
                    json(ex, "{\"js\":{\"id\":" + item.id + ",\"cmd\":" + PortalData.quote("ffmpeg " + url) + "}}");
                }
                break;
            case "stb/log":
                json(ex, "{\"js\":" + (q.containsKey("real_action") && loggedItem(q) != null ? 1 : 0) + "}");
                break;
            default:
                text(ex, 404, "Unknown action " + type + "/" + action);
        }
    }

    private PortalData.Item loggedItem(Map<String, String> q) {
        try {
            return data.findById(Integer.parseInt(q.getOrDefault("content_id", "")));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The token of a request: "Authorization: Bearer T", else the cookie "token". */
    private static String requestToken(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) {
            return auth.substring(7).trim();
        }
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String cookie : header.split(";")) {
                    String[] kv = cookie.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("token")) {
                        return kv[1];
                    }
                }
            }
        }
        return "";
    }

    private static int pageNumber(Map<String, String> q) {
        try {
            return Math.max(1, Integer.parseInt(q.getOrDefault("p", "1")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static List<PortalData.Item> filter(List<PortalData.Item> items, String genre) {
        if (genre == null || genre.isEmpty() || genre.equals("*")) {
            return items;
        }
        List<PortalData.Item> out = new ArrayList<>();
        for (PortalData.Item item : items) {
            if (item.genre.equals(genre)) {
                out.add(item);
            }
        }
        return out;
    }

    /** {"js":{total_items, max_page_items, selected_item, cur_page, data:[...]}} for page p (1-based). */
    private static String page(List<PortalData.Item> items, int size, int p, int curPage) {
        StringBuilder b = new StringBuilder("{\"js\":{\"total_items\":").append(items.size())
                .append(",\"max_page_items\":").append(size)
                .append(",\"selected_item\":0,\"cur_page\":").append(curPage == 0 ? 0 : p)
                .append(",\"data\":[");
        int from = Math.min(items.size(), (p - 1) * size);
        int to = Math.min(items.size(), from + size);
        for (int i = from; i < to; i++) {
            if (i > from) b.append(',');
            b.append(itemJson(items.get(i)));
        }
        return b.append("]}}").toString();
    }

    private static String itemJson(PortalData.Item item) {
        StringBuilder b = new StringBuilder("{\"id\":").append(item.id)
                .append(",\"name\":").append(PortalData.quote(item.name))
                .append(",\"cmd\":").append(PortalData.quote(item.cmd()));
        if (item.kind.equals("itv")) {
            b.append(",\"number\":").append(PortalData.quote(String.valueOf(item.number)))
                    .append(",\"logo\":").append(PortalData.quote(item.image))
                    .append(",\"tv_genre_id\":").append(PortalData.quote(item.genre));
        } else {
            b.append(",\"year\":").append(PortalData.quote(String.valueOf(item.number)))
                    .append(",\"pic\":").append(PortalData.quote(item.image))
                    .append(",\"screenshot_uri\":")
                    .append(PortalData.quote(item.image.isEmpty() ? "" : "/screenshots/" + item.image))
                    .append(",\"category_id\":").append(PortalData.quote(item.genre));
        }
        return b.append('}').toString();
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static Map<String, String> params(String query) {
        Map<String, String> out = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return out;
        }
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            out.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return out;
    }

    private static void json(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "application/json; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void text(HttpExchange ex, int code, String body) throws IOException {
        send(ex, code, "text/plain; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
