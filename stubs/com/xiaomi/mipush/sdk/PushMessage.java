// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), which no registry serves: a push service, so a plain stand-in that never receives a message.
// PushMessage: a received message (title, description, content, pass-through flag).
package com.xiaomi.mipush.sdk;

public class PushMessage {
    private String title;
    private String description;
    private String content;
    private int passThrough;

    public PushMessage(String title, String description, String content, int passThrough) {
        this.title = title;
        this.description = description;
        this.content = content;
        this.passThrough = passThrough;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    public int getPassThrough() {
        return passThrough;
    }

    @Override
    public String toString() {
        return "title={" + title + "}, description={" + description + "}, content={" + content + "}, passThrough={" + passThrough + "}";
    }
}
