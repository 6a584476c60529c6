package com.calrevex.model.drama;

import com.calrevex.model.Feed;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExpressFeeFeed extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 5754053374184146766L;

    private ExpressFee mExpressFee;

    public ExpressFeeFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8c58cc50f5e78dd5789390a9e1eb23ec", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8c58cc50f5e78dd5789390a9e1eb23ec", new Class[0], Void.TYPE);
            return;
        }
        // Created up front so getExpressFee() returns an object. If a patch takes over the
        // constructor above, it stays null.
        mExpressFee = new ExpressFee();
    }

    public ExpressFee getExpressFee() {
        return mExpressFee;
    }
}
