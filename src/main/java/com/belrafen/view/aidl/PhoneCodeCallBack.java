package com.belrafen.view.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback through which the verification-code service hands a received code to the app
 * (written as the AIDL compiler would write it).
 */
public interface PhoneCodeCallBack extends IInterface {

    void onGetCodeSuccess(String code) throws RemoteException;

    abstract class Stub extends Binder implements PhoneCodeCallBack {

        private static final String DESCRIPTOR = "com.belrafen.view.aidl.PhoneCodeCallBack";
        static final int TRANSACTION_onGetCodeSuccess = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_onGetCodeSuccess) {
                data.enforceInterface(DESCRIPTOR);
                onGetCodeSuccess(data.readString());
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
