// Stand-in for the Easemob IM SDK (com.easemob), which no registry serves: a chat server, so a plain stand-in: conversations live in memory, login and sending report an error (no server), and no message ever arrives.
// EMError: error codes reported to EMCallBack.onError.
package com.easemob;

public final class EMError {
    public static final int GENERAL_ERROR = -1;
    public static final int UNABLE_CONNECT_TO_SERVER = -1003;

    private EMError() {
    }
}
