/*
 * Robolectric tests for HTTP and I/O helpers. They check the cache rule against OkHttp responses,
 * the Gson body converter, the script body's type and byte length, and jar-entry lookups. They
 * also cover flattening of MultiException and how TimeoutManager times its dismissal on the main
 * looper. Each test builds its own inputs; the jar test works in a TemporaryFolder.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import com.google.gson.JsonIOException;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The HTTP and I/O fragments: cache rule, JSON converter, script body, jar resource, errors, timeout. */
@RunWith(RobolectricTestRunner.class)
public class LibraryHttpIoTest {

    /**
     * JUnit deletes the folder and the jar written to it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A Cache-Control header is added to the request, the response, or both only when given, then
     * the built pair is wrapped for CacheStrategy.
     */
    static boolean cacheable(int code, String responseCacheControl, String requestCacheControl) {
        Request.Builder request = new Request.Builder().url("http://127.0.0.1/a");
        if (requestCacheControl != null) request.header("Cache-Control", requestCacheControl);
        Response.Builder response = new Response.Builder().request(request.build()).protocol(Protocol.HTTP_1_1)
                .code(code).message("m");
        if (responseCacheControl != null) response.header("Cache-Control", responseCacheControl);
        Response built = response.build();
        return CacheStrategy.isCacheable(new RawResponse(built), new HttpRequest(built.request()));
    }

    @Test
    public void cacheRuleFollowsStatusAndDirectives() {
        // Cases: a 200 with no headers is cacheable. no-store on either side forbids caching. A
        // 302 needs explicit freshness such as max-age=60. A 500 stays uncacheable even with
        // max-age.
        assertTrue(cacheable(200, null, null));
        assertFalse(cacheable(200, "no-store", null));
        assertFalse(cacheable(404, null, "no-store"));
        assertFalse(cacheable(302, null, null));
        assertTrue(cacheable(302, "max-age=60", null));
        assertFalse(cacheable(500, "max-age=60", null));
    }

    /**
     * Of the positional config arguments, the ninth (lenient) is the only one these tests vary.
     */
    static Object convert(String json, boolean lenient) throws IOException {
        GsonConfig config = new GsonConfig(null, null, Collections.emptyMap(), false, false, false, true, false,
                lenient, false, null, null, 2, 2, Collections.emptyList(), Collections.emptyList(), Collections.emptyList());
        // The adapter is for a raw Map, so JSON numbers come back as Double, hence 1.0 below.
        GsonResponseBodyConverter<Map> converter = new GsonResponseBodyConverter<>(config, config.gson.getAdapter(Map.class));
        return converter.convert(new ResponseContent(ResponseBody.create(MediaType.get("application/json; charset=utf-8"), json)));
    }

    @Test
    public void jsonConverterReadsOneDocumentLenientOnlyWhenAsked() throws IOException {
        // A leading byte order mark is accepted even in strict mode.
        assertEquals(Collections.singletonMap("a", 1.0), convert("\ufeff{\"a\":1}", false));
        // Unquoted names and values parse only because lenient is on.
        assertEquals(Collections.singletonMap("a", "b"), convert("{a:b}", true));
        try {
            // A second document after the first fails even when lenient, with the message checked
            // below.
            convert("{} {}", true);
            fail();
        } catch (JsonIOException e) {
            assertEquals("JSON document was not fully consumed.", e.getMessage());
        }
    }

    @Test
    public void scriptBodyIsJavaScriptCountedInUtf8Bytes() throws IOException {
        ScriptResponseBody body = new ScriptResponseBody("var é = 1;");
        assertEquals("application/javascript", body.contentType().toString());
        // The string has ten characters, but é takes two bytes in UTF-8, so the length is 11.
        assertEquals(11, body.contentLength());
    }

    @Test
    public void jarResourceFindsEntriesDirectoriesAndTheJarItself() throws IOException {
        File jar = folder.newFile("r.jar");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            JarEntry entry = new JarEntry("web/index.html");
            entry.setTime(1_600_000_000_000L);
            out.putNextEntry(entry);
            out.write('x');
        }
        // Entry URLs are built as jar:, the file URI, then !/ and the entry path.
        String base = "jar:" + jar.toURI() + "!/";
        // With caching off, the jar that a lookup opens for itself is closed again.
        assertFalse(new JarFileConnection(new URL(base + "missing.txt"), false).isDirectory());
        // Scans the process's open descriptors, a listing only Linux provides, to check that no
        // descriptor still refers to the jar.
        for (File handle : new File("/proc/self/fd").listFiles()) {
            assertFalse("jar left open", jar.getCanonicalFile().equals(handle.getCanonicalFile()));
        }
        JarFileConnection file = new JarFileConnection(new URL(base + "web/index.html"), false);
        // In these assertions the isDirectory() method is true for every entry that exists, the
        // file included. The isDirectory field is true only for the folder.
        assertTrue(file.isDirectory());
        assertFalse(file.isDirectory);
        assertEquals("web/index.html", file.jarEntry.getName());
        assertEquals(1_600_000_000_000L, file.getLastModified());

        // web has no trailing slash and no entry of its own, yet it is found as a folder and its
        // URL text gets a slash added.
        JarFileConnection folderEntry = new JarFileConnection(new URL(base + "web"), false);
        assertTrue(folderEntry.isDirectory());
        assertTrue(folderEntry.isDirectory);
        assertTrue(folderEntry.urlText.endsWith("web/"));

        assertFalse(new JarFileConnection(new URL(base + "missing.txt"), false).isDirectory());
        JarFileConnection root = new JarFileConnection(new URL(base), false);
        assertTrue(root.isDirectory());
        // The root has no entry, so its time is the jar file's own modification time.
        assertEquals(jar.lastModified(), root.getLastModified());
        file.close();
        // close also clears the jarFile reference.
        assertEquals(null, file.jarFile);
    }

    @Test
    public void multiExceptionFlattensAndRethrowsALoneError() throws Exception {
        MultiException multi = new MultiException();
        assertEquals("MultiException[]", multi.toString());
        // With no exceptions added, throwIfAny returns normally.
        multi.throwIfAny();
        IOException first = new IOException("first");
        multi.addException(first);
        try {
            // A single exception is rethrown as the same object, not wrapped.
            multi.throwIfAny();
            fail();
        } catch (IOException e) {
            assertSame(first, e);
        }
        MultiException other = new MultiException();
        other.addException(new IllegalStateException("second"));
        // Adding another MultiException adds its exceptions one by one, as toString shows with no
        // nesting.
        multi.addException(other);
        assertEquals("MultiException[java.io.IOException: first, java.lang.IllegalStateException: second]", multi.toString());
        try {
            multi.throwIfAny();
            fail();
        } catch (MultiException e) {
            // With two or more exceptions, the MultiException throws itself.
            assertSame(multi, e);
        }
    }

    @Test
    public void timeoutDismissesAfterItsDurationUnlessPaused() {
        TimeoutManager manager = new TimeoutManager();
        List<Object> events = new ArrayList<>();
        TimeoutManager.Callback callback = new TimeoutManager.Callback() {
            @Override public void onDismissed(int event) { events.add(event); }
            @Override public void onShown() { events.add("shown"); }
        };
        // The pending record has duration -1 and the callback; showNext makes it current and calls
        // onShown.
        manager.pending = new TimeoutManager.Record(-1, callback);
        manager.showNext();
        manager.scheduleTimeout(manager.current);
        // While paused, the two idle seconds below never dismiss it.
        manager.pauseTimeout(callback);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(Collections.singletonList("shown"), events);
        manager.resumeTimeout(callback);
        // After resuming, nothing fires within 1.4 s, but the dismissal with event 2 arrives by
        // 1.6 s.
        shadowOf(Looper.getMainLooper()).idleFor(1400, TimeUnit.MILLISECONDS);
        assertEquals(1, events.size());
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        assertEquals(List.of("shown", 2), events);
    }
}
