/*
 * JUnit tests for small helpers with fixed inputs and outputs. They cover task and callback
 * wrappers, the device settings factory, the playlist lister, and CommonUtils' byte, path, hash,
 * URL, reflection and XML helpers. Each test builds its own data; the playlist test writes its
 * lists to a TemporaryFolder.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The small fragments and CommonUtils' helpers that nothing else reaches compute what they say. */
public class LibrarySmallPiecesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void tasksCallbacksAndFactoriesHandOnWhatTheyAreGiven() throws Exception {
        List<Object> seen = new ArrayList<>();
        CallbackTask task = new CallbackTask(seen::add);
        // The task passes itself to its callback when it runs.
        task.execute();
        assertSame(task, seen.get(0));

        // The action runs whatever error is passed in.
        new ErrorForwarder(() -> seen.add("shut down")).onError(new IOException());
        assertEquals("shut down", seen.get(1));
        assertEquals("snapshot", new SnapshotCallable(() -> "snapshot").call());

        TaskRequest request = new TaskRequest() { };
        new DeferredTask(new TaskDispatcher() {
            @Override public void prepare(TaskRequest r) { seen.add(r); }
            @Override public void dispatch(TaskRequest r, int slot, long delay, boolean deferred, boolean force) {
                seen.add(slot + "/" + delay + "/" + deferred + "/" + force);
            }
        }, request, 3, 500L, true).run();
        assertEquals(List.of(request, "3/500/false/true"), seen.subList(2, 4));

        // a frame that has come is rendered through the renderer's callback
        new SurfaceTextureRenderer(null, () -> seen.add("rendered")).run();
        assertEquals("rendered", seen.get(4));

        IOException checked = new IOException("io");
        try {
            // The checked exception comes out as the cause of a RuntimeException.
            ThrowingMapper.INSTANCE.apply(checked);
            fail();
        } catch (RuntimeException e) {
            assertSame(checked, e.getCause());
        }

        DeviceConfig profile = new DeviceConfig();
        profile.stb_model = "MAG250";
        // Only the second supplier, the profile, matters here; the others return null.
        DeviceSettings box = (DeviceSettings) new DeviceServiceFactory(() -> null, () -> profile, () -> null,
                () -> null, () -> null, () -> null).get();
        assertSame(profile, box.deviceConfig);
        // The settings keep the same profile object and tag their preferences with its stb_model.
        assertEquals("MAG250", box.preferences.tag);
    }

    @Test
    public void playlistListerReadsNamedEntriesAndRereadsOnlyWhenForced() throws Exception {
        File list = folder.newFile("list.m3u");
        // The list has a titled entry, a blank line and an untitled entry, so two entries are
        // expected.
        Files.write(list.toPath(), "#EXTM3U\n#EXTINF:-1,News\nhttp://127.0.0.1/1.ts\n\nhttp://127.0.0.1/2.ts\n".getBytes(StandardCharsets.UTF_8));
        // With both flags true, the EXTINF title names the first entry and the untitled one is
        // named by its URL.
        List<PlaylistEntry> named = EntryLister.DEFAULT.fetchEntries(list.getPath(), true, true);
        assertEquals("News", named.get(0).name);
        assertEquals("http://127.0.0.1/2.ts", named.get(1).name);
        assertEquals("http://127.0.0.1/1.ts", EntryLister.DEFAULT.fetchEntries(list.getPath(), false, false).get(0).name);
        Files.write(list.toPath(), "http://127.0.0.1/3.ts\n".getBytes(StandardCharsets.UTF_8));
        // After the rewrite, a call with the last flag false still returns the two old entries.
        // With both flags true the file is read again and gives the new single entry.
        assertEquals(2, EntryLister.DEFAULT.fetchEntries(list.getPath(), true, false).size());
        assertEquals(1, EntryLister.DEFAULT.fetchEntries(list.getPath(), true, true).size());
        try {
            // A file that does not exist raises LoadException.
            EntryLister.DEFAULT.fetchEntries(new File(folder.getRoot(), "none.m3u").getPath(), true, true);
            fail();
        } catch (PlaylistLoader.LoadException expected) {
        }
    }

    @Test
    public void commonUtilsHelpersEncodeAndDecode() throws Exception {
        // Bytes are taken lowest first: C0, A8, 00 and 01 give 192.168.0.1.
        assertEquals("192.168.0.1", CommonUtils.intToIpAddress(0x0100A8C0));
        // 64 is the smallest power of two that is at least 33.
        assertEquals(64, CommonUtils.nextPowerOfTwo(33));
        byte[] bytes = new byte[4];
        CommonUtils.writeIntBigEndian(0x01020304, bytes, 0);
        // Big-endian writes bytes 01 02 03 04, so reading them little-endian gives 0x04030201.
        assertEquals(0x04030201, CommonUtils.readIntLittleEndian(bytes, 0));

        assertEquals("a b", CommonUtils.decodePercent("a%20b"));
        try {
            // A % with fewer than two hex digits after it throws FileSystemException.
            CommonUtils.decodePercent("a%2");
            fail();
        } catch (FileSystemException expected) {
        }
        StringBuilder path = new StringBuilder("/a/./b/../c/");
        // The . is dropped, b/.. cancels out, and the trailing slash is removed but reported as
        // FOLDER.
        assertEquals(FileType.FOLDER, CommonUtils.normalizePath(path));
        assertEquals("/a/c", path.toString());
        assertEquals("http", CommonUtils.extractScheme("http://host/"));
        // A scheme must start with a letter, so 1http gives null.
        assertNull(CommonUtils.extractScheme("1http://host/"));

        // The SHA-1 of abc in lowercase hex.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", CommonUtils.sha1Hex("abc"));
        // MOVE counts as a method with a request body, GET does not.
        assertTrue(CommonUtils.hasRequestBody("MOVE") && !CommonUtils.hasRequestBody("GET"));
        assertEquals("/p?q=1", CommonUtils.getFullPath(okhttp3.HttpUrl.get("http://127.0.0.1/p?q=1")));
        // Reads a public static field by name through reflection.
        assertEquals(Integer.MAX_VALUE, CommonUtils.getStaticFieldValue(Integer.class, "MAX_VALUE"));

        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = document.createElement("root");
        document.appendChild(root);
        root.setAttribute("a", "1&\"2\"");
        CommonUtils.appendTextElement(document, root, "child", "x < y");
        // Attribute values escape & and quotes, text escapes <, and the declaration says utf-8 and
        // standalone.
        assertEquals("<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>"
                + "<root a=\"1&amp;&quot;2&quot;\"><child>x &lt; y</child></root>", CommonUtils.documentToString(document));
        // A prefixed attribute's prefix is bound to the attribute's namespace, not its element's.
        Document spaced = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element item = spaced.createElementNS("urn:a", "item");
        spaced.appendChild(item);
        item.setAttributeNS("urn:b", "b:x", "1");
        assertEquals("<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>"
                + "<item b:x=\"1\" xmlns=\"urn:a\" xmlns:b=\"urn:b\"/>", CommonUtils.documentToString(spaced));
    }
}
