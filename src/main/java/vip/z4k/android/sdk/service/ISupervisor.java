/*
 * Defines the remote call surface of the supervisor service together with its Binder plumbing.
 * Stub is the service side: onTransact reads a transaction code, checks the interface token,
 * unpacks the arguments in a fixed order, calls the matching abstract method, and writes an
 * exception marker plus any result. Proxy is the client side: each method writes the token and
 * arguments in that same order, transacts, and reads the marker and result back. asInterface picks
 * between them, and codes, token and argument order must stay identical on both sides.
 */
package vip.z4k.android.sdk.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method declares RemoteException because, through Proxy, each is a blocking binder call
 * that fails with a RemoteException subclass if the service process dies.
 */
public interface ISupervisor extends IInterface {
    /**
     * Sent as transaction 5 with a single string argument; the reply carries one int.
     */
    int checkIsCoreThread(String input) throws RemoteException;

    int clearUploadRlim() throws RemoteException;

    /**
     * Like the other no-argument getters, the request carries only the interface token and the
     * reply carries one value after the exception marker.
     */
    int getDataPort() throws RemoteException;

    String getPeerId() throws RemoteException;

    int getUploadRlim() throws RemoteException;

    /**
     * The five strings travel in declaration order and are read back in that same order. Swapping
     * two parameters on only one side would silently deliver them to the wrong slots.
     */
    String getUrl(String input, String cameId, String user, String pass, String k) throws RemoteException;

    /**
     * Transaction 1, carrying three strings. SupervisorBinder inserts the app's native library
     * directory between the first and second before calling the core.
     */
    int initYunshang(String input, String extend, String pkg) throws RemoteException;

    /**
     * The boolean crosses the binder as an int, 1 for true and 0 for false. Proxy treats any
     * nonzero value as true.
     */
    boolean isConvertUrl() throws RemoteException;

    int isP2pEnable() throws RemoteException;

    int releaseYunshang() throws RemoteException;

    /**
     * Each setter sends one int and gets one int back. The value is passed through unchanged on
     * both sides.
     */
    int setBattery(int level) throws RemoteException;

    int setNetWork(int netType) throws RemoteException;

    int setQuota(int bitRate) throws RemoteException;

    /**
     * The only void method: its reply holds just the exception marker, so neither side reads or
     * writes a result for it.
     */
    void setUploadRlim(int limit) throws RemoteException;

    String versionJni() throws RemoteException;

    String versionYunshang() throws RemoteException;

    /**
     * Service-side base class. A concrete subclass supplies the sixteen methods and is returned
     * from Service.onBind, and onTransact dispatches incoming calls to those methods.
     */
    public static abstract class Stub extends Binder implements ISupervisor {
        /**
         * The codes 1 to 16 each name exactly one method. Proxy and onTransact must agree on them;
         * changing a code on one side sends calls to the wrong handler or into super.onTransact.
         */
        static final int TRANSACTION_checkIsCoreThread = 5;
        static final int TRANSACTION_clearUploadRlim = 11;
        /**
         * The same descriptor text appears as a literal in attachInterface, queryLocalInterface,
         * enforceInterface, writeInterfaceToken and the INTERFACE_TRANSACTION reply, and all of
         * them must match.
         */
        private static final String DESCRIPTOR = "ISupervisor";
        static final int TRANSACTION_getDataPort = 12;
        static final int TRANSACTION_getPeerId = 15;
        static final int TRANSACTION_getUploadRlim = 13;
        static final int TRANSACTION_getUrl = 9;
        static final int TRANSACTION_initYunshang = 1;
        static final int TRANSACTION_isConvertUrl = 16;
        static final int TRANSACTION_isP2pEnable = 14;
        static final int TRANSACTION_releaseYunshang = 2;
        static final int TRANSACTION_setBattery = 8;
        static final int TRANSACTION_setNetWork = 7;
        static final int TRANSACTION_setQuota = 6;
        static final int TRANSACTION_setUploadRlim = 10;
        static final int TRANSACTION_versionJni = 4;
        static final int TRANSACTION_versionYunshang = 3;

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface on this binder
            // returns the object itself. That is what lets asInterface skip the proxy within one
            // process.
            this.attachInterface(this, "ISupervisor");
        }

        /**
         * Returns null for a null binder, the stub object itself when the binder lives in this
         * process, and otherwise a new Proxy that marshals each call.
         */
        public static ISupervisor asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface gives a non-null result only for a binder created in this
            // process with a matching descriptor; for a binder from another process it returns
            // null.
            IInterface iin = obj.queryLocalInterface("ISupervisor");
            if (((iin != null) && (iin instanceof ISupervisor))) {
                return ((ISupervisor) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The stub is itself the binder, so the object handed to clients is this one.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // This is the framework's descriptor query. The request carries no interface
                // token, so it is answered before any enforceInterface call.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("ISupervisor");
                    return true;
                }
                case TRANSACTION_initYunshang: {
                    // Consumes the token that Proxy wrote and throws SecurityException if the
                    // descriptor differs, so it must come before any argument is read.
                    data.enforceInterface("ISupervisor");
                    // Read in the order Proxy.initYunshang writes them: first, second, then third
                    // parameter.
                    String param1 = data.readString();
                    String param2 = data.readString();
                    String param3 = data.readString();
                    int result = this.initYunshang(param1, param2, param3);
                    // The exception marker must come before the result, because Proxy calls
                    // readException before readInt and would misread the int otherwise.
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_releaseYunshang: {
                    data.enforceInterface("ISupervisor");
                    int result = this.releaseYunshang();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_versionYunshang: {
                    data.enforceInterface("ISupervisor");
                    String version = this.versionYunshang();
                    reply.writeNoException();
                    reply.writeString(version);
                    return true;
                }
                case TRANSACTION_versionJni: {
                    data.enforceInterface("ISupervisor");
                    String version = this.versionJni();
                    reply.writeNoException();
                    reply.writeString(version);
                    return true;
                }
                case TRANSACTION_checkIsCoreThread: {
                    data.enforceInterface("ISupervisor");
                    // With a single argument, the string is read inline and passed straight to the
                    // method.
                    int result = this.checkIsCoreThread(data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setQuota: {
                    data.enforceInterface("ISupervisor");
                    // Each int setter reads exactly one int, calls the method, and echoes the
                    // method's int result back after the marker.
                    int result = this.setQuota(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setNetWork: {
                    data.enforceInterface("ISupervisor");
                    int result = this.setNetWork(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setBattery: {
                    data.enforceInterface("ISupervisor");
                    int result = this.setBattery(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getUrl: {
                    data.enforceInterface("ISupervisor");
                    // Java evaluates arguments from left to right, so the five readString calls
                    // fill parameters one to five in the order Proxy wrote them.
                    String url = this.getUrl(data.readString(),
                            data.readString(),
                            data.readString(),
                            data.readString(),
                            data.readString());
                    reply.writeNoException();
                    reply.writeString(url);
                    return true;
                }
                case TRANSACTION_setUploadRlim: {
                    data.enforceInterface("ISupervisor");
                    // There is no result here: only the exception marker goes back, matching
                    // Proxy.setUploadRlim, which reads nothing after readException.
                    this.setUploadRlim(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_clearUploadRlim: {
                    data.enforceInterface("ISupervisor");
                    int result = this.clearUploadRlim();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getDataPort: {
                    data.enforceInterface("ISupervisor");
                    int dataPort = this.getDataPort();
                    reply.writeNoException();
                    reply.writeInt(dataPort);
                    return true;
                }
                case TRANSACTION_getUploadRlim: {
                    data.enforceInterface("ISupervisor");
                    int result = this.getUploadRlim();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getPeerId: {
                    data.enforceInterface("ISupervisor");
                    String peerId = this.getPeerId();
                    reply.writeNoException();
                    reply.writeString(peerId);
                    return true;
                }
                case TRANSACTION_isConvertUrl: {
                    data.enforceInterface("ISupervisor");
                    boolean hasUrl = this.isConvertUrl();
                    reply.writeNoException();
                    // The boolean is encoded as an int, so true is sent as 1 and false as 0.
                    reply.writeInt((hasUrl ? 1 : 0));
                    return true;
                }
                case TRANSACTION_isP2pEnable: {
                    data.enforceInterface("ISupervisor");
                    int result = this.isP2pEnable();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
            }
            // Codes outside 1 to 16, other than the descriptor query, reach Binder.onTransact. It
            // handles the framework's own codes and returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ISupervisor {
            private IBinder remote;

            Proxy(IBinder Obj) {
                this.remote = Obj;
            }

            @Override
            public int checkIsCoreThread(String input) throws RemoteException {
                int result = 0;
                // Every proxy method takes the same steps. It obtains two pooled parcels and
                // writes the token and arguments. It transacts with flags 0, so the call blocks
                // until the service replies. It rethrows any remote exception, reads the result,
                // and recycles both parcels in finally even when transact throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("ISupervisor");
                    data.writeString(input);
                    this.remote.transact(Stub.TRANSACTION_checkIsCoreThread, data, reply, 0);
                    // Rethrows an exception that the service side wrote back, and otherwise
                    // consumes the marker that writeNoException placed before the result.
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int clearUploadRlim() throws RemoteException {
                int result = 0;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int ret;
                try {
                    data.writeInterfaceToken("ISupervisor");
                    this.remote.transact(Stub.TRANSACTION_clearUploadRlim, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                    // ret is assigned only inside try. If transact or readException throws, the
                    // exception propagates and this method returns nothing.
                    ret = result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return ret;
            }

            @Override
            public int getDataPort() throws RemoteException {
                int result = 0;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("ISupervisor");
                    this.remote.transact(Stub.TRANSACTION_getDataPort, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public String getPeerId() throws RemoteException {
                String result = "";
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("ISupervisor");
                    this.remote.transact(Stub.TRANSACTION_getPeerId, data, reply, 0);
                    reply.readException();
                    // A null string written by the service comes back as null here, replacing the
                    // initial empty string.
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int getUploadRlim() throws RemoteException {
                int result = 0;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("ISupervisor");
                    this.remote.transact(Stub.TRANSACTION_getUploadRlim, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public String getUrl(String value1, String value2, String value3, String value4, String value5) throws RemoteException {
                String result = "";
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("ISupervisor");
                    // Written in parameter order, so the first string given here becomes the first
                    // argument that the service method receives.
                    data.writeString(value1);
                    data.writeString(value2);
                    data.writeString(value3);
                    data.writeString(value4);
                    data.writeString(value5);
                    this.remote.transact(Stub.TRANSACTION_getUrl, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int initYunshang(String value1, String value2, String value3) throws RemoteException {
                int result = 0;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("ISupervisor");
                    // Three strings in order. The native library directory is not sent, because
                    // the service side adds it itself.
                    data.writeString(value1);
                    data.writeString(value2);
                    data.writeString(value3);
                    this.remote.transact(Stub.TRANSACTION_initYunshang, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than the proxy, so callers can pass it on or
                // register a death notification on it.
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return "ISupervisor";
            }

            @Override
            public boolean isConvertUrl() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("ISupervisor");
                    this.remote.transact(Stub.TRANSACTION_isConvertUrl, data, reply, 0);
                    reply.readException();
                    // Any nonzero int counts as true, which matches the 1 or 0 that onTransact
                    // writes.
                    result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public int isP2pEnable() throws RemoteException {
                int result = 0;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("ISupervisor");
                    this.remote.transact(Stub.TRANSACTION_isP2pEnable, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int releaseYunshang() throws RemoteException {
                int result = 0;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("ISupervisor");
                    this.remote.transact(Stub.TRANSACTION_releaseYunshang, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int setBattery(int value) throws RemoteException {
                int result = 0;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("ISupervisor");
                    // The int is sent unchanged; the service side passes it to the core as it
                    // arrives.
                    data.writeInt(value);
                    this.remote.transact(Stub.TRANSACTION_setBattery, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int setNetWork(int value) throws RemoteException {
                int result = 0;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("ISupervisor");

                    // Written after the token, as onTransact expects, because it calls
                    // enforceInterface before readInt.
                    data.writeInt(value);
                    this.remote.transact(Stub.TRANSACTION_setNetWork, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();

                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public int setQuota(int value) throws RemoteException {
                int result = 0;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("ISupervisor");
                    data.writeInt(value);
                    this.remote.transact(Stub.TRANSACTION_setQuota, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();

                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public void setUploadRlim(int value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("ISupervisor");
                    data.writeInt(value);
                    this.remote.transact(Stub.TRANSACTION_setUploadRlim, data, reply, 0);
                    // Nothing follows the exception marker for this void call, so there is no
                    // readInt here.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String versionJni() throws RemoteException {
                String result = "";
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("ISupervisor");
                    this.remote.transact(Stub.TRANSACTION_versionJni, data, reply, 0);
                    reply.readException();
                    // The reply holds a single string after the marker, and a null from the
                    // service is returned as null.
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public String versionYunshang() throws RemoteException {
                String result = "";
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("ISupervisor");
                    this.remote.transact(Stub.TRANSACTION_versionYunshang, data, reply, 0);
                    reply.readException();
                    // Same shape as versionJni, under a different transaction code.
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }
}
