/*
 * Binder plumbing for the single subscribe call. Stub receives transactions inside the service,
 * Proxy packs calls from a client that holds a remote binder, and asInterface chooses between the
 * two.
 */
package com.quarilia.mit_atrade.commons.socket.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Interface of the quote push service (BackGoService), in the form AIDL generates: one call hands a command string
 * (getAllWaresMarket, getTimesDealsDetails&lt;code&gt;, getKLines...Details&lt;code&gt;,&lt;period&gt;,&lt;page&gt; ...)
 * to the service, which sends it to the quote server.
 */
public interface BackServiceInterface extends IInterface {

    void subscribe(String command) throws RemoteException;

    abstract class Stub extends Binder implements BackServiceInterface {
        private static final String DESCRIPTOR = "com.quarilia.mit_atrade.commons.socket.service.BackServiceInterface";
        /**
         * Transaction code shared by Proxy and onTransact; both sides must agree on it.
         */
        static final int TRANSACTION_subscribe = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static BackServiceInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process the binder is the Stub itself, so calls go straight to it
            // without parcels. Otherwise a Proxy wraps the remote binder.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof BackServiceInterface) {
                return (BackServiceInterface) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_subscribe) {
                // The token read here must be the one Proxy writes first. Reads then follow the
                // order of the writes: token, then the command string.
                data.enforceInterface(DESCRIPTOR);
                subscribe(data.readString());
                reply.writeNoException();
                return true;
            }
            // Unknown codes, including the binder's own system codes, go to Binder's default
            // handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements BackServiceInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void subscribe(String command) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(command);
                    remote.transact(TRANSACTION_subscribe, data, reply, 0);
                    // Rethrows on this side an exception that the service reported through the
                    // reply parcel.
                    reply.readException();
                } finally {
                    // Both parcels come from a pool and are returned even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
