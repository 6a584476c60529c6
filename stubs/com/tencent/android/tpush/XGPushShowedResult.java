// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which no registry serves: a push service, so a plain stand-in that never receives a message.
// XGPushShowedResult: a notification that was shown.
package com.tencent.android.tpush;

public class XGPushShowedResult {
    private long msgId;
    private String title;
    private String content;
    private String customContent;
    private long actionType;
    private String activity;

    public long getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }

    public long getActionType() {
        return actionType;
    }

    public String getActivity() {
        return activity;
    }
}
