/*
 * Declares a Binder-style remote interface with two calls. Each call takes a wrapped request, a
 * method name, a client id and wrapped parameters, and returns a wrapped result or throws
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteClient extends IInterface {
  WrappedObject sendRequest(WrappedObject request, String methodName, int clientId, WrappedObject params) throws RemoteException;
  
  WrappedObject sendResponse(WrappedObject request, String methodName, int clientId, WrappedObject params) throws RemoteException;
}
