// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which no registry serves: a push service, so a plain stand-in that never receives a message.
// XGPushRegisterResult: the result of registering with the push service.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
    private String token;
    private long accessId;

    public String getToken() {
        return token;
    }

    public long getAccessId() {
        return accessId;
    }
}
