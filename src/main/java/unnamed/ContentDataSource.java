/*
 * Reads bytes from a content URI through the context's ContentResolver, reporting transfer
 * progress to its base class. open() opens an asset file descriptor, skips to the requested
 * position and works out how many bytes remain, with -1 meaning unknown. read() then serves bytes
 * bounded by that count, and close() releases the stream and the descriptor. Calls go open, any
 * number of reads, then close. Every IOException raised here is wrapped in
 * ContentDataSourceException.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * A data source for reading from a content URI.
 */
public final class ContentDataSource extends BaseDataSource {

  /** Thrown when IOException is encountered when reading from a content URI. */
  public static class ContentDataSourceException extends IOException {

    public ContentDataSourceException(IOException cause) {
      super(cause);
    }
  }

  public final ContentResolver resolver;

  public Uri uri;
  public AssetFileDescriptor assetFileDescriptor;
  public FileInputStream fileInputStream;

  public long bytesRemaining;
  public boolean opened;

  /** Constructs a new {@link ContentDataSource}. */
  public ContentDataSource(Context context) {
    super(false);
    resolver = context.getContentResolver();
  }

  @Override
  public long open(DataSpec dataSpec) throws ContentDataSourceException {
    try {
      uri = dataSpec.uri;
      transferInitializing(dataSpec);
      assetFileDescriptor = resolver.openAssetFileDescriptor(uri, "r");
      if (assetFileDescriptor  == null) {
        throw new FileNotFoundException("Could not open file descriptor for: " + uri);
      }
      fileInputStream = new FileInputStream(assetFileDescriptor.getFileDescriptor());
      long assetFileDescriptorOffset = assetFileDescriptor.getStartOffset();
      // The stream reads the whole underlying file, so the asset's start offset is added before
      // skipping and subtracted afterwards. For example, with offset 100 and position 50 it calls
      // skip(150); a result of 150 gives skipped 50, which matches, while a result of 120 gives 20
      // and leads to EOFException.
      long skipped = fileInputStream.skip(assetFileDescriptorOffset + dataSpec.position)
              - assetFileDescriptorOffset;
      if (skipped != dataSpec.position) {
        // We expect the skip to be satisfied in full. If it isn't then we're probably trying to
        // skip beyond the end of the data.
        throw new EOFException();
      }
      // A requested length other than -1 is taken as the byte count without checking it against
      // the asset.
      if (dataSpec.length != -1L) {
        bytesRemaining = dataSpec.length;
      } else {
        long assetFileDescriptorLength = assetFileDescriptor.getLength();
        if (assetFileDescriptorLength == AssetFileDescriptor.UNKNOWN_LENGTH) {
          // The asset must extend to the end of the file. If FileInputStream.getChannel().size()
          // returns 0 then the remaining length cannot be determined.
          FileChannel channel = fileInputStream.getChannel();
          // The channel position already includes the skip. A size of 1000 at position 150 leaves
          // 850 bytes; a size of 0 makes the count unknown (-1).
          long channelSize = channel.size();
          if (channelSize == 0) {
            bytesRemaining = -1L;
          } else {
            bytesRemaining = channelSize - channel.position();
            if (bytesRemaining < 0) {
              throw new EOFException();
            }
          }
        } else {
          // The known asset length minus the bytes skipped. With length 400 and skipped 50 this
          // leaves 350; a position beyond the asset's end makes the result negative.
          bytesRemaining = assetFileDescriptorLength - skipped;
          if (bytesRemaining < 0) {
            throw new EOFException();
          }
        }
      }
    } catch (IOException e) {
      throw new ContentDataSourceException(e);
    }

    // The flag is set only once open has fully succeeded. This way close() calls transferEnded
    // only for a transfer that transferStarted announced.
    opened = true;
    transferStarted(dataSpec);

    return bytesRemaining;
  }

  @Override
  public void close() throws ContentDataSourceException {
    // The nested finally blocks clear each field and close the descriptor even when closing the
    // stream throws. transferEnded runs once at most per open.
    uri = null;
    try {
      if (fileInputStream != null) {
        fileInputStream.close();
      }
    } catch (IOException e) {
      throw new ContentDataSourceException(e);
    } finally {
      fileInputStream = null;
      try {
        if (assetFileDescriptor != null) {
          assetFileDescriptor.close();
        }
      } catch (IOException e) {
        throw new ContentDataSourceException(e);
      } finally {
        assetFileDescriptor = null;
        if (opened) {
          opened = false;
          transferEnded();
        }
      }
    }
  }

  @Override
  public Uri getUri() {
    return uri;
  }

  @Override
  public int read(byte[] buffer, int offset, int readLength) throws ContentDataSourceException {
    // A zero-length request returns 0 before the end check, even when no bytes remain.
    if (readLength == 0) {
      return 0;
    } else if (bytesRemaining == 0) {
      return -1;
    }

    int bytesRead;
    try {
      // The int cast cannot overflow because the minimum is bounded by readLength. With 10 bytes
      // remaining and readLength 4096, it reads at most 10.
      int bytesToRead =
          bytesRemaining == -1L ? readLength : (int) Math.min(bytesRemaining, readLength);
      FileInputStream stream = fileInputStream;
      NullChecks.castNonNull(stream);
      bytesRead = stream.read(buffer, offset, bytesToRead);
    } catch (IOException e) {
      throw new ContentDataSourceException(e);
    }

    // With a known count, end of stream means the data was shorter than promised, so this is an
    // error. With an unknown count it is the normal end.
    if (bytesRead == -1) {
      if (bytesRemaining != -1L) {
        // End of stream reached having not read sufficient data.
        throw new ContentDataSourceException(new EOFException());
      }
      return -1;
    }

    // An unknown count of -1 is left unchanged so that it keeps marking "unknown".
    if (bytesRemaining != -1L) {
      bytesRemaining -= bytesRead;
    }
    bytesTransferred(bytesRead);
    return bytesRead;
  }
}
