package com.calrevex.db.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Pairs walaid with a byte array that this class never reads. The format of the bytes is set
 * entirely by whoever writes them.
 */
public class FriendComment {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String walaid;
    private byte[] obj;

    public FriendComment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a3a312210141d9dba168f8aab7ccd7cb", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a3a312210141d9dba168f8aab7ccd7cb", new Class[0], Void.TYPE);
        }
    }

    /**
     * Sets only walaid, and obj stays null.
     */
    public FriendComment(String walaid) {
        if (PatchProxy.isSupport(new Object[]{walaid}, this, changeQuickRedirect, false, "043de65ded86d5496aacf8e26e900fb1", 6917529027641081856L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{walaid}, this, changeQuickRedirect, false, "043de65ded86d5496aacf8e26e900fb1", new Class[]{String.class}, Void.TYPE);
        } else {
            this.walaid = walaid;
        }
    }

    public FriendComment(String walaid, byte[] obj) {
        if (PatchProxy.isSupport(new Object[]{walaid, obj}, this, changeQuickRedirect, false, "d8beb7860092befd5159df9acbcf1b5c", 6917529027641081856L, new Class[]{String.class, byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{walaid, obj}, this, changeQuickRedirect, false, "d8beb7860092befd5159df9acbcf1b5c", new Class[]{String.class, byte[].class}, Void.TYPE);
        } else {
            this.walaid = walaid;
            this.obj = obj;
        }
    }

    public String getWalaid() {
        return walaid;
    }

    public void setWalaid(String walaid) {
        this.walaid = walaid;
    }

    /**
     * Returns the stored array itself, so changes the caller makes show up in this entity. setObj
     * likewise keeps the caller's array.
     */
    public byte[] getObj() {
        return obj;
    }

    public void setObj(byte[] obj) {
        this.obj = obj;
    }

}
