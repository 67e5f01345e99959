package unnamed;

import android.os.IInterface;

/** Stand-in for Play services' IObjectWrapper (renamed): an object handed across a binder call. */
public interface WrappedObject extends IInterface {
}
