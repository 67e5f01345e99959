package stubs.updates;

import static stubs.portal.PortalServer.send;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.portal.PortalServer;

/**
 * Stands in for the app maker's servers on 127.0.0.1: the update server, which offers the updates
 * (GET /updates, JSON; each update's size and SHA-1 hash computed from its package file), tells
 * where to download the one with a hash (GET /info?hash=HASH; 404 for an unknown hash) and serves
 * the package files (GET /apk/FILE); and the add-on's portal list (GET /stb/api/dns.php, one
 * "name TAB URL" line a portal). Its data are update-data.tsv and the package files beside this
 * class, small placeholders and not real packages.
 *
 * <p>The start runs it ({@link #start(int)}; port 0: any free port).
 */
public final class UpdateServer {

    private static UpdateServer running;

    private final List<String[]> rows = new ArrayList<>();
    private final HttpServer server;
    private final String base;

    private UpdateServer(int port) throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(resource("update-data.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.isEmpty() && !line.startsWith("#")) rows.add(line.split("\t", -1));
            }
        }
        server = PortalServer.loopbackServer(port, "update-stand-in", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Starts the stand-in (once per process) and returns its base URL. */
    public static synchronized String start(int port) throws IOException {
        if (running == null) running = new UpdateServer(port);
        return running.base;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getQuery();
            if (path.equals("/updates")) {
                send(ex, 200, "application/json", new Gson().toJson(updates()).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/info")) {
                for (Map<String, Object> update : updates()) {
                    if (("hash=" + update.get("hash")).equals(query)) {
                        update.put("download", Map.of("url", base + "apk/" + update.remove("file")));
                        send(ex, 200, "application/json", new Gson().toJson(update).getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                }
                send(ex, 404, "text/plain", "No such update".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/apk/") && path.endsWith(".apk")) {
                send(ex, 200, "application/vnd.android.package-archive", read(path.substring(5)));
            } else if (path.equals("/stb/api/dns.php")) {
                StringBuilder list = new StringBuilder();
                for (String[] row : rows) {
                    if (row[0].equals("portal")) list.append(row[1]).append('\t').append(row[2]).append('\n');
                }
                send(ex, 200, "text/plain; charset=UTF-8", list.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The updates of the data file, each with its size, hash, news by language and package file. */
    private List<Map<String, Object>> updates() throws IOException {
        List<Map<String, Object>> updates = new ArrayList<>();
        for (String[] row : rows) {
            if (!row[0].equals("update")) continue;
            byte[] apk = read(row[2]);
            Map<String, String> news = new LinkedHashMap<>();
            for (String[] n : rows) {
                if (n[0].equals("news") && n[1].equals(row[1])) news.put(n[2], n[3]);
            }
            Map<String, Object> update = new LinkedHashMap<>();
            update.put("version_name", row[1]);
            update.put("hash", sha1(apk));
            update.put("update_size", apk.length);
            update.put("news", news);
            update.put("file", row[2]);
            updates.add(update);
        }
        return updates;
    }

    private static byte[] read(String file) throws IOException {
        if (file.contains("/")) throw new IOException("Not a package file: " + file);
        try (InputStream in = resource(file)) {
            return in.readAllBytes();
        }
    }

    private static InputStream resource(String name) throws IOException {
        InputStream in = UpdateServer.class.getResourceAsStream(name);
        if (in == null) throw new IOException(name + " not on the class path");
        return in;
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
