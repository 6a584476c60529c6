// Stand-in for the UnionPay SDK (com.unionpay), which no registry serves: payment, so a plain stand-in: the UnionPay plugin is never found, so nothing is paid.
// UPQuerySEPayInfoCallback: receives whether the phone supports a secure-element pay (Samsung Pay ...).
package com.unionpay;

import android.os.Bundle;

public interface UPQuerySEPayInfoCallback {
    void onError(String seType, String sdkVersion, String extraInfo, String errorInfo);

    void onResult(String seType, String sdkVersion, int status, Bundle bundle);
}
