/*
 * Client-side binder proxy that turns each interface call into a transaction on the wrapped
 * binder. Code 1 returns the identifier string, and code 2 sends a boolean and reads a boolean
 * back.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import ads.identifier.c_2;

public final class AdvertisingIdServiceProxy extends IdServiceProxyBase implements AdvertisingIdService {
    AdvertisingIdServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final String getAdvertisingId() throws RemoteException {
        // transactForReply already recycles the request parcel, so only the reply is recycled
        // here, after its value is read.
        Parcel obtain = transactForReply(1, createRequestParcel());
        String readString = obtain.readString();
        obtain.recycle();
        return readString;
    }

    @Override
    public final boolean isAdTrackingLimited(boolean preferLimit) throws RemoteException {
        Parcel request = createRequestParcel();
        // The argument is written after the interface token, which createRequestParcel has already
        // placed in the parcel.
        c_2.a(request, preferLimit);
        Parcel reply = transactForReply(2, request);
        boolean limited = c_2.b(reply);
        reply.recycle();
        return limited;
    }
}
