package com.jaldaria.show;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.jaldaria.Paging;
import com.zalnovan.net.YPResponse;

import java.util.List;

public class MYShowOrderResponse extends YPResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * When a patch is installed, PatchProxy runs it in place of the constructor body.
     */
    public MYShowOrderResponse() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ace9a81eca39d86250de6869973b1a8d", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ace9a81eca39d86250de6869973b1a8d", new Class[0], Void.TYPE);
        }

    }

    /**
     * The orders and their paging information stay null until they are set.
     */
    private List<YPShowOrderV2> data;
    private Paging paging;
    public List<YPShowOrderV2> getData() {
        return data;
    }

    public void setData(List<YPShowOrderV2> data) {
        this.data = data;
    }

    public Paging getPaging() {
        return paging;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }
}
