/*
 * Binder interface for fetching a RemoteSession and a version number; either call may throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteSessionService extends IInterface
{
	RemoteSession getSession() throws RemoteException;

	int getVersion() throws RemoteException;
}
