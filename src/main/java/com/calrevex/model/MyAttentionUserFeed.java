package com.calrevex.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyAttentionUserFeed extends Feed implements Serializable {
    private static final long serialVersionUID = -5940987678827319473L;
    private List<MyAttentionedUsers> list;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A redirected call skips the else branch, so list stays null unless the redirect sets it, and
     * addMyAttentionUsers would then throw.
     */
    public MyAttentionUserFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3d6d11cf40205a976c04af1fc0683b63", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3d6d11cf40205a976c04af1fc0683b63", new Class[0], Void.TYPE);
        } else {
            this.list = new ArrayList();
        }
    }

    public void addMyAttentionUsers(MyAttentionedUsers myAttentionedUsers) {
        if (PatchProxy.isSupport(new Object[]{myAttentionedUsers}, this, changeQuickRedirect, false, "4b28b2ff921c54c39223b1af339b78d2", 4611686018427387904L, new Class[]{MyAttentionedUsers.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{myAttentionedUsers}, this, changeQuickRedirect, false, "4b28b2ff921c54c39223b1af339b78d2", new Class[]{MyAttentionedUsers.class}, Void.TYPE);
        } else {
            this.list.add(myAttentionedUsers);
        }
    }

    /**
     * Returns the live list, not a copy, so changes made by callers are shared with this feed.
     */
    public List<MyAttentionedUsers> getMyAttentionedUserList() {
        return this.list;
    }
}
