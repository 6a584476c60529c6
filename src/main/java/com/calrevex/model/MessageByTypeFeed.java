package com.calrevex.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the other feeds, there is no separate count; lookups rely on msgList itself.
 */
public class MessageByTypeFeed extends Feed {
    private static final long serialVersionUID = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<MessageComm> msgList;

    public MessageByTypeFeed() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "97f67c7faae62e75749f970467d81a32", 6917529027641081856L, new Class[0], Void.TYPE)) {
            this.msgList = new ArrayList();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "97f67c7faae62e75749f970467d81a32", new Class[0], Void.TYPE);
        }
    }

    /**
     * No null check on msgList, so this throws after setMsgList(null). addAll recovers from that
     * case.
     */
    public void addMessage(MessageComm messageComm) {
        if (!PatchProxy.isSupport(new Object[]{messageComm}, this, changeQuickRedirect, false, "d4cc8013e671016e5a191794fd65ff07", 4611686018427387904L, new Class[]{MessageComm.class}, Void.TYPE)) {
            this.msgList.add(messageComm);
        } else {
            PatchProxy.accessDispatch(new Object[]{messageComm}, this, changeQuickRedirect, false, "d4cc8013e671016e5a191794fd65ff07", new Class[]{MessageComm.class}, Void.TYPE);
        }
    }

    public List<MessageComm> getMsgList() {
        return this.msgList;
    }

    /**
     * May store null; only addAll rebuilds the list afterwards.
     */
    public void setMsgList(List<MessageComm> msgList) {
        this.msgList = msgList;
    }

    public void addAll(List<MessageComm> list) {
        if (!PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "539a98e9317ae561b027e983fa81bc2a", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            if (this.msgList == null) {
                this.msgList = new ArrayList();
            }
            this.msgList.addAll(list);
        } else {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "539a98e9317ae561b027e983fa81bc2a", new Class[]{List.class}, Void.TYPE);
        }
    }

    public MessageComm getItem(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "932791e5e7aa2ed5bed5759901d9688e", 4611686018427387904L, new Class[]{Integer.TYPE}, MessageComm.class)) {
            return (MessageComm) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "932791e5e7aa2ed5bed5759901d9688e", new Class[]{Integer.TYPE}, MessageComm.class);
        }
        // Only negative indexes return null. An index at or past size() throws
        // IndexOutOfBoundsException from List.get rather than returning null.
        if (i < 0) {
            return null;
        }
        return this.msgList.get(i);
    }
}
