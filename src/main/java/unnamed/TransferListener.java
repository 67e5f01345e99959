/*
 * Callbacks for a transfer's lifecycle: initializing, started, each batch of bytes moved, and
 * ended. Each receives the source, the spec and a network flag.
 */
package unnamed;

public interface TransferListener {

void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork);

void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork);

void onBytesTransferred(
        DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred);

void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork);
}
