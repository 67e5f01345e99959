package unnamed;

import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.support.contentdirectory.callback.Browse;
import org.jupnp.support.model.BrowseFlag;
import org.jupnp.support.model.DIDLContent;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.Item;

import java.io.IOException;

import io.reactivex.ObservableEmitter;

/**
 * Stands in for Cling's ContentDirectory Browse callback under the app's name; jUPnP's does the
 * SOAP Browse and reads the DIDL result. Each container goes to the emitter as the page's folder,
 * each item as its file, then the end; a failed browse ends it with the error.
 */
public class BrowseCallback extends Browse {

    public final ObservableEmitter<Object> emitter;

    public BrowseCallback(UpnpBridge bridge, ServiceEntry service, String objectId, BrowseFlag flag,
                          ObservableEmitter<Object> emitter) {
        super(service.service, objectId, flag);
        this.emitter = emitter;
    }

    @Override
    public void received(ActionInvocation<?> invocation, DIDLContent didl) {
        for (Container container : didl.getContainers()) {
            emitter.onNext(UpnpBridge.UpnpFolder.fromEntry(new FolderNode(container)));
        }
        for (Item item : didl.getItems()) {
            emitter.onNext(UpnpBridge.UpnpFile.fromNode(ItemNode.of(item)));
        }
        emitter.onComplete();
    }

    @Override
    public void updateStatus(Status status) {
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String message) {
        emitter.onError(new IOException(message));
    }
}
