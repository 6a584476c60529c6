// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), which no registry serves: a push service, so a plain stand-in that never receives a message.
// PushErrorCode: result codes of push commands.
package com.xiaomi.mipush.sdk;

public final class PushErrorCode {
    public static final long SUCCESS = 0L;
    public static final long ERROR_SERVICE_UNAVAILABLE = 70000001L;

    private PushErrorCode() {
    }
}
