package com.zalnovan.pay.network;

import com.zalnovan.net.YPResponse;
import com.zalnovan.pay.model.goods.Goods;
import com.zalnovan.pay.model.goods.RightsGroup;
import com.zalnovan.ypbuild.UnProguardable;

import java.util.List;

public class RightsAndGoodsResponse extends YPResponse {

    private RightsAndGoodsData data;

    /**
     * Both accessors return null, not an empty list, when data is missing, so callers must handle
     * null.
     */
    public List<RightsGroup> rightsGroups() {
        return data != null ? data.calrevex_rights_list : null;
    }

    public List<Goods> snackList() {
        return data != null ? data.snackList : null;
    }

    public static class RightsAndGoodsData implements UnProguardable {

        public List<RightsGroup> calrevex_rights_list;
        public List<Goods> snackList;
    }
}
