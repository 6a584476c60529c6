// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves: a push service, so a plain stand-in that never receives a message.
// GTTransmitMessage: a pass-through message.
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private String taskId;
    private String messageId;
    private byte[] payload;
    private String payloadId;
    private String appid;
    private String pkgName;
    private String clientId;

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getPayloadId() {
        return payloadId;
    }

    public String getAppid() {
        return appid;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getClientId() {
        return clientId;
    }
}
