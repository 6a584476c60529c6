// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which no registry serves: a push service, so a plain stand-in that never receives a message.
// XGPushTextMessage: a pass-through message.
package com.tencent.android.tpush;

public class XGPushTextMessage {
    private String title;
    private String content;
    private String customContent;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }
}
