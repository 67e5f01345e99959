package unnamed;

import android.net.Uri;

import java.io.IOException;

/** Stands in for ExoPlayer's upstream DataSource: reads the bytes of the range a DataSpec gives. */
public interface DataSource {

    long open(DataSpec dataSpec) throws IOException;

    int read(byte[] buffer, int offset, int readLength) throws IOException;

    Uri getUri();

    void close() throws IOException;

    void addTransferListener(TransferListener listener);
}
