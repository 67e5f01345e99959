/*
 * Robolectric tests of FileDataSource and ContentDataSource. Each test writes a 100-byte file
 * whose byte at index i has value i. It opens a source on a DataSpec with a start position and a
 * length, where -1 reads to the end, reads until -1 and compares the result with the same range of
 * the array. A listener records each transfer callback as a word, or as the byte count for a read,
 * so the order of stages can be checked. The content source reaches the file through FileProvider,
 * which Robolectric registers under an authority.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The ExoPlayer-side data sources reading a range of a file and of a content: URI, and their transfer stages. */
@RunWith(RobolectricTestRunner.class)
public class DataSourcesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Static because Robolectric creates the provider itself, so the provider can reach the file
     * only through this field, set in setUp.
     */
    static File shared;
    File file;
    final byte[] bytes = new byte[100];
    final List<String> stages = new ArrayList<>();

    /** Serves the test's file for any content: URI of its authority. */
    public static class FileProvider extends ContentProvider {
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(shared, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Before
    public void setUp() throws IOException {
        // Each byte equals its index, so any range can be checked with Arrays.copyOfRange.
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) i;
        file = folder.newFile("stream.ts");
        Files.write(file.toPath(), bytes);
        shared = file;
    }

    TransferListener recorder() {
        return new TransferListener() {
            public void onTransferInitializing(DataSource source, DataSpec spec, boolean isNetwork) {
                stages.add("initializing");
            }

            public void onTransferStart(DataSource source, DataSpec spec, boolean isNetwork) {
                stages.add("start");
            }

            public void onBytesTransferred(DataSource source, DataSpec spec, boolean isNetwork, int count) {
                stages.add(String.valueOf(count));
            }

            public void onTransferEnd(DataSource source, DataSpec spec, boolean isNetwork) {
                stages.add("end");
            }
        };
    }

    static byte[] readAll(DataSource source) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[64];
        // Reads 64 bytes at a time until the source returns -1, so a 75-byte range gives reads of
        // 64 and 11.
        for (int n; (n = source.read(buffer, 0, buffer.length)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    @Test
    public void fileDataSourceReadsTheRangeAndReportsEachStage() throws IOException {
        FileDataSource source = new FileDataSource();
        source.addTransferListener(recorder());
        // Position 10 and length 30 give bytes 10 to 39; since 30 fits in the 64-byte buffer, one
        // read of 30 is reported.
        assertEquals(30, source.open(new DataSpec(Uri.fromFile(file), 10, 30)));
        assertArrayEquals(Arrays.copyOfRange(bytes, 10, 40), readAll(source));
        source.close();
        assertEquals(List.of("initializing", "start", "30", "end"), stages);

        // Length -1 reads to the end: 100 - 40 = 60 bytes.
        assertEquals(60, source.open(new DataSpec(Uri.fromFile(file), 40, -1)));
        assertArrayEquals(Arrays.copyOfRange(bytes, 40, 100), readAll(source));
    }

    @Test
    public void aMissingFileIsAnErrorWithNoTransfer() throws IOException {
        FileDataSource source = new FileDataSource();
        source.addTransferListener(recorder());
        try {
            source.open(new DataSpec(Uri.parse("file:///no/such/file.ts?x=1"), 0, -1));
            fail();
        } catch (FileDataSource.FileDataSourceException e) {
            // The failure's message mentions Uri.fromFile.
            assertTrue(e.getMessage().contains("Uri.fromFile"));
        }
        source.close();
        // Open failed, so only initializing was reported, with no start, byte count or end.
        assertEquals(List.of("initializing"), stages);
    }

    @Test
    public void contentDataSourceReadsThroughTheContentResolver() throws IOException {
        Robolectric.setupContentProvider(FileProvider.class, "media.test");
        ContentDataSource source = new ContentDataSource(RuntimeEnvironment.getApplication());
        source.addTransferListener(recorder());
        Uri uri = Uri.parse("content://media.test/stream");
        // Position 25 with no length leaves 100 - 25 = 75 bytes.
        assertEquals(75, source.open(new DataSpec(uri, 25, -1)));
        assertEquals(uri, source.getUri());
        assertArrayEquals(Arrays.copyOfRange(bytes, 25, 100), readAll(source));
        source.close();
        assertEquals(List.of("initializing", "start", "64", "11", "end"), stages);
    }
}
