package com.calrevex.model.drama;

import com.calrevex.model.Feed;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 获取折扣信息Feed
 */
public class CrmDiscountFeed extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;

    /**
     * Created in the constructor, so getCrmDiscount returns a non-null object unless a patch
     * replaces the constructor.
     */
    private CrmDiscount mCrmDiscount;

    @SuppressWarnings({"unchecked", "rawtypes"})

    public CrmDiscountFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "800ff336423f244366fbb73ea677ac91", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "800ff336423f244366fbb73ea677ac91", new Class[0], Void.TYPE);
            return;
        }
        mCrmDiscount = null;
        mCrmDiscount = new CrmDiscount();
    }

    public CrmDiscount getCrmDiscount() {
        return mCrmDiscount;
    }
}
