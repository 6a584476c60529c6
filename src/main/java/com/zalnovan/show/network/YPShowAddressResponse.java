package com.zalnovan.show.network;

import com.calrevex.model.CommonModel;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.net.YPResponse;
import com.zalnovan.show.YPAddressInfo;

import java.util.List;

/**
 * Address list response. The JSON key data is read into list.
 */
public class YPShowAddressResponse extends YPResponse implements CommonModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    public List<YPAddressInfo> list;

    public YPShowAddressResponse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bfbff2956f7820e77982ff94db5ff077", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bfbff2956f7820e77982ff94db5ff077", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void afterAnalyze() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "da3b8f16ecd279d3fbd0c210c5727ad2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "da3b8f16ecd279d3fbd0c210c5727ad2", new Class[0], Void.TYPE);
        } else {
            // Fills the derived fields after parsing. A null or empty list is left as it is.
            if (this.list != null && this.list.size() > 0) {
                for (YPAddressInfo address_info : this.list) {
                    // The parts are joined with no separator, so "P", "C", "D" and "No. 5" give
                    // "PCDNo. 5". A null part becomes the text "null".
                    address_info.full_addr = address_info.province_name + address_info.city_name + address_info.district_name + address_info.addr;
                    address_info.id = String.valueOf(address_info.recipientAddressId);
                }
            }
        }
    }
}
