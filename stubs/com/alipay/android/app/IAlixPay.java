// Stand-in for the old Alipay wallet service interface (com.alipay.android.app), which no registry serves: payment, so a plain stand-in: no wallet service answers, and a payment through it ends as cancelled.
// IAlixPay: the wallet service's interface; Stub.asInterface gives a proxy for its binder.
package com.alipay.android.app;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAlixPay extends IInterface {
    String Pay(String info) throws RemoteException;

    String test() throws RemoteException;

    void registerCallback(IRemoteServiceCallback callback) throws RemoteException;

    void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException;

    abstract class Stub extends android.os.Binder implements IAlixPay {
        private static final String DESCRIPTOR = "com.alipay.android.app.IAlixPay";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local service behind binder, or one that answers every payment as cancelled. */
        public static IAlixPay asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAlixPay) {
                return (IAlixPay) local;
            }
            // A real AIDL-generated Stub would return a proxy that forwards each call over the
            // binder; here the returned object answers every call locally and never calls the
            // binder.
            return new Cancelled(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    final class Cancelled implements IAlixPay {
        private final IBinder binder;

        Cancelled(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public String Pay(String info) {
            return "resultStatus={6001};memo={用户中途取消};result={}";
        }

        @Override
        public String test() {
            return "";
        }

        @Override
        public void registerCallback(IRemoteServiceCallback callback) {
        }

        @Override
        public void unregisterCallback(IRemoteServiceCallback callback) {
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }
    }
}
