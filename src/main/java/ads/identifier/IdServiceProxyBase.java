/*
 * Shared binder plumbing for proxies. createRequestParcel starts a parcel with the descriptor as
 * interface token, and transactForReply sends it and returns the reply. Callers must build the
 * request with createRequestParcel before passing it on. transactForReply always recycles the
 * request, and the caller owns and must recycle the returned reply.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IdServiceProxyBase implements IInterface {
    private final String descriptor;
    private final IBinder binder;

    protected IdServiceProxyBase(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    protected final Parcel createRequestParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    /**
     * Runs a synchronous transaction (flag 0), then readException rethrows any exception the
     * remote side wrote into the reply. On a RuntimeException the reply is recycled before
     * rethrowing.
     */
    protected final Parcel transactForReply(int code, Parcel request) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(code, request, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            request.recycle();
        }
    }
}
