package com.zalnovan.show;

import com.calrevex.model.CommonModel;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

public class YPAddressInfo implements CommonModel, UnProguardable, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("cityRegionCode")
    public String city_id;
    @SerializedName("cityName")
    public String city_name;
    public String created;
    /**
     * Gson fills this from either "default" or "isDefault", whichever key the payload carries.
     */
    @SerializedName(alternate = {"isDefault"}, value = "default")
    public int is_default;
    public String open_id;
    @SerializedName("provinceRegionCode")
    public String province_id;
    @SerializedName("recipientAddressId")
    public int recipientAddressId;
    public int visible;
    public String id;
    @SerializedName("detailedAddress")
    public String addr;
    @SerializedName("provinceName")
    public String province_name;
    @SerializedName("districtName")
    public String district_name;
    @SerializedName("districtRegionCode")
    public String district_id;
    public String full_addr;
    @SerializedName("postCode")
    public String post_code;
    @SerializedName("recipientMobileNo")
    public String recv_mobile;
    @SerializedName("recipientName")
    public String recv_person;

    public YPAddressInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "67c73af8bc0008d089e938c811779ff6", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "67c73af8bc0008d089e938c811779ff6", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void afterAnalyze() {
        // After a patched body runs this returns, so the derivation below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "12af4a0fb45323f0f1db81d2f5d35bea", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "12af4a0fb45323f0f1db81d2f5d35bea", new Class[0], Void.TYPE);
            return;
        }
        // No separator is inserted, and a null part prints as "null", e.g.
        // "GuangdongShenzhennullRoad 1".
        this.full_addr = this.province_name + this.city_name + this.district_name + this.addr;
        // Replaces any id read from JSON; when recipientAddressId is absent this gives "0".
        this.id = String.valueOf(this.recipientAddressId);
    }

    /**
     * Only the exact value 1 counts; 0, 2 or a missing key all mean not default.
     */
    public boolean isDefaultAddress() {
        return this.is_default == 1;
    }
}
