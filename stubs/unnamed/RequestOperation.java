package unnamed;

import org.jupnp.model.message.UpnpRequest;

import java.net.URL;

/** Stands in for Cling's UpnpRequest under the app's name: jUPnP's, its method as a field. */
public class RequestOperation extends UpnpRequest {

    public final Method method;

    public RequestOperation(Method method, URL url) {
        super(method, url);
        this.method = method;
    }
}
