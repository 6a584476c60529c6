// Stand-in for the Bokecc (CC video) player SDK (com.bokecc.sdk.mobile), which no registry serves: a video service, so a plain stand-in: the play information can never be fetched, so playback reports a network error.
// exception.b: the SDK's error codes; a() is the code's number.
package com.bokecc.sdk.mobile.exception;

public enum b {
    NETWORK_ERROR(101), INVALID_REQUEST(102), PROCESS_FAIL(103);

    private final int code;

    b(int code) {
        this.code = code;
    }

    public int a() {
        return code;
    }
}
