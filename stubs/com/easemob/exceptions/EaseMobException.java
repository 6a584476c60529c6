// Stand-in for the Easemob IM SDK (com.easemob), which no registry serves: a chat server, so a plain stand-in: conversations live in memory, login and sending report an error (no server), and no message ever arrives.
// EaseMobException: a failed call to the chat server.
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    protected int errorCode = -1;

    public EaseMobException() {
    }

    public EaseMobException(String message) {
        super(message);
    }

    public EaseMobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
