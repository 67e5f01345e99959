package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stands in for ExoPlayer's BaseDataSource: tells its TransferListeners of each stage of a transfer. */
public abstract class BaseDataSource implements DataSource {

    private final boolean isNetwork;
    private final List<TransferListener> listeners = new ArrayList<>();
    private DataSpec dataSpec;

    protected BaseDataSource(boolean isNetwork) {
        this.isNetwork = isNetwork;
    }

    @Override
    public final void addTransferListener(TransferListener listener) {
        // A listener added twice is held twice and hears each event twice; ExoPlayer's
        // BaseDataSource ignores a repeated add of the same listener.
        listeners.add(listener);
    }

    protected final void transferInitializing(DataSpec dataSpec) {
        for (TransferListener l : listeners) l.onTransferInitializing(this, dataSpec, isNetwork);
    }

    protected final void transferStarted(DataSpec dataSpec) {
        this.dataSpec = dataSpec;
        for (TransferListener l : listeners) l.onTransferStart(this, dataSpec, isNetwork);
    }

    protected final void bytesTransferred(int bytes) {
        for (TransferListener l : listeners) l.onBytesTransferred(this, dataSpec, isNetwork, bytes);
    }

    protected final void transferEnded() {
        for (TransferListener l : listeners) l.onTransferEnd(this, dataSpec, isNetwork);
        dataSpec = null;
    }
}
