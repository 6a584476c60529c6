package com.calrevex.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.show.YPAddressInfo;

import java.io.Serializable;

public class MemberAddress implements CommonModel, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("cityRegionCode")
    public String cityid;

    @SerializedName("cityName")
    public String cityname;

    @SerializedName("districtRegionCode")
    public String countyId;

    @SerializedName("districtName")
    public String countyname;

    @SerializedName("recipientAddressId")
    public String addressid;

    @SerializedName("detailedAddress")
    public String address;

    @SerializedName("recipientName")
    public String realname;

    @SerializedName("provinceRegionCode")
    public String provincecode;

    @SerializedName("provinceName")
    public String provincename;

    @SerializedName("recipientMobileNo")
    public String mobile;

    @SerializedName("isDefault")
    public int is_default;

    @SerializedName("postCode")
    public String postalcode;

    public String open_id;

    public String full_addr;

    public String created;

    public String shortAddress;

    public boolean isUpdate;

    public int visible;

    public boolean defaultAddress;

    /**
     * Outside the dispatched path, visible starts at 1. A JSON payload without a visible key keeps
     * that 1 when Gson builds the object through this constructor.
     */
    public MemberAddress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e897dffa70a8ca1bf66c82b8c509e511", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e897dffa70a8ca1bf66c82b8c509e511", new Class[0], Void.TYPE);
        } else {
            this.visible = 1;
        }
    }

    /**
     * A null argument throws NullPointerException. shortAddress and isUpdate are not copied.
     */
    public MemberAddress(YPAddressInfo yPAddressInfo) {
        if (PatchProxy.isSupport(new Object[]{yPAddressInfo}, this, changeQuickRedirect, false, "b889e0ab26085dd8adeacc5fd38f2141", 6917529027641081856L, new Class[]{YPAddressInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{yPAddressInfo}, this, changeQuickRedirect, false, "b889e0ab26085dd8adeacc5fd38f2141", new Class[]{YPAddressInfo.class}, Void.TYPE);
            return;
        }
        // This is overwritten further down by yPAddressInfo.visible.
        this.visible = 1;
        // defaultAddress and is_default are copied separately and are not reconciled with each
        // other.
        this.defaultAddress = yPAddressInfo.isDefaultAddress();
        this.addressid = yPAddressInfo.id;
        this.postalcode = yPAddressInfo.post_code;
        this.cityname = yPAddressInfo.city_name;
        this.countyname = yPAddressInfo.district_name;
        this.provincename = yPAddressInfo.province_name;
        this.address = yPAddressInfo.addr;
        this.realname = yPAddressInfo.recv_person;
        this.mobile = yPAddressInfo.recv_mobile;
        this.provincecode = yPAddressInfo.province_id;
        this.cityid = yPAddressInfo.city_id;
        this.visible = yPAddressInfo.visible;
        this.countyId = yPAddressInfo.district_id;
        this.is_default = yPAddressInfo.is_default;
        this.full_addr = yPAddressInfo.full_addr;
        this.created = yPAddressInfo.created;
        this.open_id = yPAddressInfo.open_id;
    }

    /**
     * The outgoing is_default comes from defaultAddress, not from is_default. An address read from
     * JSON with isDefault 1 but defaultAddress false goes out as 0. district_id, full_addr,
     * created and open_id are not carried over, so a round trip through the YPAddressInfo
     * constructor does not preserve them.
     */
    public YPAddressInfo toYPAddressInfo() {
        YPAddressInfo yPAddressInfo;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c94f0daad4d6544a64e2a81708ea270", 4611686018427387904L, new Class[0], YPAddressInfo.class)) {
            yPAddressInfo = (YPAddressInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c94f0daad4d6544a64e2a81708ea270", new Class[0], YPAddressInfo.class);
        } else {
            YPAddressInfo yPAddressInfo2 = new YPAddressInfo();
            yPAddressInfo2.is_default = this.defaultAddress ? 1 : 0;
            yPAddressInfo2.id = this.addressid;
            yPAddressInfo2.post_code = this.postalcode;
            yPAddressInfo2.city_name = this.cityname;
            yPAddressInfo2.district_name = this.countyname;
            yPAddressInfo2.province_name = this.provincename;
            yPAddressInfo2.addr = this.address;
            yPAddressInfo2.recv_person = this.realname;
            yPAddressInfo2.recv_mobile = this.mobile;
            yPAddressInfo2.province_id = this.provincecode;
            yPAddressInfo2.city_id = this.cityid;
            yPAddressInfo2.visible = this.visible;
            yPAddressInfo = yPAddressInfo2;
        }
        return yPAddressInfo;
    }

    @Override // com.calrevex.model.CommonModel
    public void afterAnalyze() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6fe839e44838c3773adbcea33d255163", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6fe839e44838c3773adbcea33d255163", new Class[0], Void.TYPE);
        } else {
            // Plain concatenation with no separators, overwriting any full_addr already read.
            // Parts "A", "B", "C", "D" give "ABCD". A null part is written as the text "null", so
            // a null countyname gives "ABnullD".
            this.full_addr = this.provincename + this.cityname + this.countyname + this.address;
        }
    }
}
