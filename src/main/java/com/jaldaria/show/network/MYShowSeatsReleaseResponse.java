package com.jaldaria.show.network;

import com.calrevex.model.CommonModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.net.YPResponse;

import java.util.Map;

public class MYShowSeatsReleaseResponse extends YPResponse implements CommonModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean data;

    public MYShowSeatsReleaseResponse() {
        // hot-patch hook
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "408b4bd2f14947a557ad2913490f65ef",
                6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "408b4bd2f14947a557ad2913490f65ef", new Class[0], void.class);
        }
    }

    @Override
    public void afterAnalyze() {

    }

    public static class MYShowSeatsReleaseRequest {

        /**
         * These are primitive ints, unlike in the lock request, so an unset tpId or areaId is sent
         * as 0.
         */
        public int tpId;        // 渠道ID
        /**
         * Both key and value are strings, and each seat id carries its own signature entry.
         */
        public Map<String, String> tpSeatIdSignatureMap;    // 解锁座位信息
        public int areaId;
    }
}
