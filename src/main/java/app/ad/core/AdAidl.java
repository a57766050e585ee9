/*
 * Defines a three-method binder interface with a Stub and Proxy pair in the shape AIDL generates.
 * A holder of an IBinder calls AidlStub.asInterface: in the same process it gets the local stub
 * object, and across processes it gets a Proxy. The Proxy writes the interface token and the
 * arguments into a Parcel and transacts. On the receiving side, AidlStub.onTransact checks the
 * token, reads the arguments back in the same order and calls the implementation. The write order
 * in Proxy, the read order in onTransact and the transaction codes must stay in lockstep.
 */
package app.ad.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder through which the client app answers the game's ad requests.
 */
public interface AdAidl extends IInterface {

    void onAdResult(int code, String msg) throws RemoteException;

    void onAdEvent(int type, String adUnitId, String amount) throws RemoteException;

    /**
     * needShowVideo crosses the binder as an int, 1 or 0, and any nonzero value reads back as
     * true.
     */
    void onAdExtra(int state, long id, boolean needShowVideo, float money, double rewardPoint, String picPath) throws RemoteException;

    abstract class AidlStub extends Binder implements AdAidl {

        /**
         * This string is both the token checked by enforceInterface and the key that
         * queryLocalInterface matches, so both sides must use the same value.
         */
        private static final String DESCRIPTOR = "app.ad.core.AdAidl";
        /**
         * Codes are assigned by position from FIRST_CALL_TRANSACTION; renumbering only one side
         * would dispatch calls to the wrong method.
         */
        static final int TRANSACTION_ON_AD_RESULT = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_ON_AD_EVENT = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_ON_AD_EXTRA = IBinder.FIRST_CALL_TRANSACTION + 2;

        public AidlStub() {
            // Registering itself under DESCRIPTOR lets asInterface return this object directly for
            // an in-process binder and skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local implementation when the binder lives in this
         * process, and otherwise a Proxy wrapping the remote binder.
         */
        public static AdAidl asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof AdAidl) {
                return (AdAidl) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // A descriptor query is answered without a token check, since it carries no
                // arguments.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_ON_AD_RESULT:
                    data.enforceInterface(DESCRIPTOR);
                    onAdResult(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_ON_AD_EVENT:
                    data.enforceInterface(DESCRIPTOR);
                    onAdEvent(data.readInt(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_ON_AD_EXTRA:
                    data.enforceInterface(DESCRIPTOR);
                    // These reads mirror Proxy.onAdExtra's writes exactly: int, long, int as
                    // boolean, float, double, String.
                    onAdExtra(data.readInt(), data.readLong(), data.readInt() != 0, data.readFloat(),
                            data.readDouble(), data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements AdAidl {

            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onAdResult(int code, String msg) throws RemoteException {
                Parcel data = start();
                data.writeInt(code);
                data.writeString(msg);
                transact(TRANSACTION_ON_AD_RESULT, data);
            }

            @Override
            public void onAdEvent(int type, String adUnitId, String amount) throws RemoteException {
                Parcel data = start();
                data.writeInt(type);
                data.writeString(adUnitId);
                data.writeString(amount);
                transact(TRANSACTION_ON_AD_EVENT, data);
            }

            @Override
            public void onAdExtra(int state, long id, boolean needShowVideo, float money, double rewardPoint, String picPath) throws RemoteException {
                Parcel data = start();
                data.writeInt(state);
                data.writeLong(id);
                data.writeInt(needShowVideo ? 1 : 0);
                data.writeFloat(money);
                data.writeDouble(rewardPoint);
                data.writeString(picPath);
                transact(TRANSACTION_ON_AD_EXTRA, data);
            }

            /**
             * Every outgoing Parcel starts with the interface token, which onTransact's
             * enforceInterface checks before reading any argument.
             */
            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * Flags 0 make this a blocking call. readException rethrows an exception the remote
             * side wrote into the reply. Both parcels are recycled in finally, so callers must not
             * touch data after this returns.
             */
            private void transact(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
