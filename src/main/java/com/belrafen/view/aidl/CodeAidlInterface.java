package com.belrafen.view.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface of the verification-code service the app binds to (written as the AIDL compiler
 * would write it). The app only obtains the interface from the bound service; it calls no method
 * on it.
 */
public interface CodeAidlInterface extends IInterface {

    abstract class Stub extends Binder implements CodeAidlInterface {

        private static final String DESCRIPTOR = "com.belrafen.view.aidl.CodeAidlInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the service runs in this process, a proxy to the remote one
         * otherwise; null for a null binder.
         */
        public static CodeAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof CodeAidlInterface) {
                return (CodeAidlInterface) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements CodeAidlInterface {

            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
