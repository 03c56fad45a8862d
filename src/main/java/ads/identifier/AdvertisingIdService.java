/*
 * Binder interface for reading the advertising identifier and whether ad tracking is limited.
 */
package ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {
    String getAdvertisingId() throws RemoteException;

    boolean isAdTrackingLimited(boolean preferLimit) throws RemoteException;
}
