package com.jaldaria.show.network;

import com.calrevex.model.CommonModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.net.YPResponse;

import java.io.Serializable;
import java.util.List;

public class MYShowSeatsLockResponse extends YPResponse implements CommonModel, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * data is a boolean lock result, and it reads false when the key is absent.
     */
    public boolean data;

    public MYShowSeatsLockResponse() {
        // hot-patch hook
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ebb757d5b653e4ee4832f73778e197d0",
                6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "ebb757d5b653e4ee4832f73778e197d0", new Class[0], void.class);
        }
    }

    @Override
    public void afterAnalyze() {

    }

    public static class MYShowSeatsLockRequest {
        public List<String> tpSeatIdList;
        /**
         * Boxed types let userId, userType and sareaId stay null, and Gson then omits them from
         * the JSON.
         */
        public Long userId;
        public Integer userType;
        public Integer sareaId;
    }
}
