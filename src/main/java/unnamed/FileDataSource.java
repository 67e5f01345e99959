/*
 * Reads a byte range from a local file named by a URI. open seeks to the DataSpec position and
 * works out how many bytes are left, read hands out at most that many and counts them down, and
 * close releases the file. The transfer callbacks fire in the order transferInitializing,
 * transferStarted once opened is set, then transferEnded from close. The opened flag pairs the
 * start and end calls, so transferEnded runs only if open succeeded.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class FileDataSource extends BaseDataSource {

    public Uri uri;
    public RandomAccessFile file;
    public long bytesRemaining;
    public boolean opened;

    public FileDataSource() {
        super(/* isNetwork= */ false);
    }

    /**
     * Opens the URI path read-only. If the file is missing and the URI has a query or fragment,
     * the error message says so, because getPath leaves those parts out; otherwise the
     * FileNotFoundException is wrapped as it is.
     */
    public static RandomAccessFile openFile(Uri uri) throws FileDataSourceException {
        try {
            String path=uri.getPath();
            NullChecks.checkNotNull(path);
            return new RandomAccessFile(path, "r");
        } catch (FileNotFoundException e) {
            if (!TextUtils.isEmpty(uri.getQuery()) || !TextUtils.isEmpty(uri.getFragment())) {
                throw new FileDataSourceException(
                        String.format(
                                "uri has query and/or fragment, which are not supported. Did you call Uri.parse()"
                                        + " on a string containing '?' or '#'? Use Uri.fromFile(new File(path)) to"
                                        + " avoid this. path=%s,query=%s,fragment=%s",
                                uri.getPath(), uri.getQuery(), uri.getFragment()),
                        e);
            }
            throw new FileDataSourceException(e);
        }
    }

    @Override
    public long open(DataSpec dataSpec) throws FileDataSourceException {
        try {
            uri = dataSpec.uri;
            // transferInitializing(dataSpec) runs before the file is opened, and
            // transferStarted(dataSpec) runs only after opened is set.
            transferInitializing(dataSpec);
            file = openFile(uri);
            file.seek(dataSpec.position);
            // When length is -1, the count runs from the seek point to the end of the file. For
            // example, a 1000-byte file seeked to 200 leaves 800.
            bytesRemaining =
                    dataSpec.length == -1L ? file.length() - dataSpec.position : dataSpec.length;
            // A negative count means the position lies past the end of the file. For example,
            // position 1200 in a 1000-byte file gives -200, which is reported as an EOFException
            // and wrapped below.
            if (bytesRemaining < 0) {
                throw new EOFException();
            }
        } catch (IOException e) {
            throw new FileDataSourceException(e);
        }
        opened = true;
        transferStarted(dataSpec);

        return bytesRemaining;
    }

    @Override
    public void close() throws FileDataSourceException {
        // The fields are cleared even when closing the file throws, so a failed close holds no
        // handle and still ends the transfer exactly once.
        uri = null;
        try {
            if (file != null) {
                file.close();
            }
        } catch (IOException e) {
            throw new FileDataSourceException(e);
        } finally {
            file = null;
            if (opened) {
                opened = false;
                transferEnded();
            }
        }
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws FileDataSourceException {
        // A zero-length request returns 0 before the end check, so it never signals end of input;
        // -1 comes only once bytesRemaining reaches 0.
        if (readLength == 0) {
            return 0;
        } else if (bytesRemaining == 0) {
            return -1;
        } else {
            final int bytesRead;
            try {
                RandomAccessFile file = this.file;
                NullChecks.checkNotNull(file);
                // The read is capped at bytesRemaining, so it never goes past the requested range.
                // The int cast holds because readLength is itself an int.
                bytesRead = file.read(buffer, offset, (int) Math.min(bytesRemaining, readLength));
            } catch (IOException e) {
                throw new FileDataSourceException(e);
            }
            // A -1 from the file leaves the counters unchanged and is passed back to the caller.
            if (bytesRead > 0) {
                bytesRemaining -= bytesRead;
                bytesTransferred(bytesRead);
            }
            return bytesRead;
        }
    }

    /**
     * Wraps the I/O failures raised by this class, so callers have a single exception type to
     * catch.
     */
    public static class FileDataSourceException extends IOException {
        public FileDataSourceException(IOException cause) {
            super(cause);
        }
        public FileDataSourceException(String message, IOException cause) {
            super(message, cause);
        }
    }
}
