// Stand-in for the old Alipay wallet service interface (com.alipay.android.app), which no registry serves: payment, so a plain stand-in: no wallet service answers, and a payment through it ends as cancelled.
// IRemoteServiceCallback: what the wallet service calls back into the app.
package com.alipay.android.app;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteServiceCallback extends IInterface {
    void startActivity(String packageName, String className, int callingPid, Bundle bundle) throws RemoteException;

    boolean isHideLoadingScreen() throws RemoteException;

    void payEnd(boolean isPaySuccess, String result) throws RemoteException;
}
