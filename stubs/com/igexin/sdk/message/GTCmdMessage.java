// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves: a push service, so a plain stand-in that never receives a message.
// GTCmdMessage: the result of a command sent to the push service.
package com.igexin.sdk.message;

public class GTCmdMessage {
    private int action;
    private String appid;
    private String clientId;

    public int getAction() {
        return action;
    }

    public String getAppid() {
        return appid;
    }

    public String getClientId() {
        return clientId;
    }
}
