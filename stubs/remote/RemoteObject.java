/* Stand-in for Play services' IObjectWrapper: an object passed across a binder interface. */
package remote;

import android.os.IInterface;

public interface RemoteObject extends IInterface {
}
