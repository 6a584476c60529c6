package com.calrevex.model.drama;

import com.calrevex.model.CommonModel;
import com.calrevex.model.Picture;
import com.calrevex.util.DateUtils;
import com.calrevex.util.StringUtils;
import com.calrevex.util.StringUtils2;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.show.network.YPShowResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Theatre extends YPShowResponse implements CommonModel, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1;
    @SerializedName("address")
    public String address;
    public String bpointx;
    public String bpointy;
    public String characteristic;//特色
    public String characteristicIcon;
    @SerializedName("city_id")
    public String citycode;
    @SerializedName("city_name")
    public String cityname;
    public String clickedtimes;
    public String collectedtimes;//关注数
    @SerializedName("mobile")
    public String contactphone;//电话
    @SerializedName("description")
    public String content;
    @SerializedName("district_name")
    public String countyname;
    public String dpShopId;
    public String dramaname;
    public String englishname;
    public String featureTag;
    public String firstpic;
    public int followId;
    public String generalmark;
    public String indexarea;
    /**
     * Set from isfollow by afterAnalyze. hasFavored reads only this field.
     */
    public String iscollect;//是否关注
    @SerializedName("is_follow")
    public Integer isfollow;//是否关注
    public String linename;
    public String logo;
    public String maxclose;
    public String minstart;

    public List<String> phones;
    public List<Picture> pictureList;
    @SerializedName("pictures")
    public String pictures;
    @SerializedName("lng")
    public String pointx;
    @SerializedName("lat")
    public String pointy;//纬度
    public String popcorn;
    public String postUrl;

    public String power;
    @SerializedName("province_id")
    public String provice_id;
    @SerializedName("provice_name")
    public String provice_name;
    public String sellnum;
    public String shopBranchName;
    public String shopCategory;
    public String shopRegion; //区域名称
    public String stationname;
    @SerializedName("shopId")
    public String theatreid;//剧院id
    @SerializedName("shopName")
    public String theatrename;//剧院名称
    public String transport;

    public Theatre() {
        // Every method begins with this check. If a patch is registered, its result is returned
        // and the code below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8f18705fc992edc6a8aa1421f7b2ac04", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8f18705fc992edc6a8aa1421f7b2ac04", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns null when minstart is blank. Otherwise it returns whatever DateUtils.parseDate gives
     * for the text.
     */
    public Date getPlayTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "86147492d81e64a6f2b3938feba53811", 4611686018427387904L, new Class[0], Date.class)) {
            return (Date) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "86147492d81e64a6f2b3938feba53811", new Class[0], Date.class);
        } else if (StringUtils.isBlank(this.minstart)) {
            return null;
        } else {
            return DateUtils.parseDate(this.minstart);
        }
    }

    /**
     * Returns null when maxclose is blank. Otherwise it returns whatever DateUtils.parseDate gives
     * for the text.
     */
    public Date getEndTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b76cb11867ea84fdf224a84a41a64e78", 4611686018427387904L, new Class[0], Date.class)) {
            return (Date) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b76cb11867ea84fdf224a84a41a64e78", new Class[0], Date.class);
        } else if (StringUtils.isBlank(this.maxclose)) {
            return null;
        } else {
            return DateUtils.parseDate(this.maxclose);
        }
    }

    /**
     * A blank or non-numeric bpointx gives 0.0 rather than an exception. For example, "abc"
     * returns 0.0.
     */
    public Double getDefaultX() {
        Double d;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8660e1bf8ef83bb7168aeb27f3478112", 4611686018427387904L, new Class[0], Double.class)) {
            return (Double) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8660e1bf8ef83bb7168aeb27f3478112", new Class[0], Double.class);
        }
        try {
            if (StringUtils.isBlank(this.bpointx)) {
                d = Double.valueOf(0.0d);
            } else {
                d = Double.valueOf(Double.parseDouble(this.bpointx));
            }
            return d;
        } catch (Exception e) {
            return Double.valueOf(0.0d);
        }
    }

    /**
     * A blank or non-numeric bpointy gives 0.0 rather than an exception.
     */
    public Double getDefaultY() {
        Double d;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "927db4fb6e8e681b8a3b765c684b0a90", 4611686018427387904L, new Class[0], Double.class)) {
            return (Double) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "927db4fb6e8e681b8a3b765c684b0a90", new Class[0], Double.class);
        }
        try {
            if (StringUtils.isBlank(this.bpointy)) {
                d = Double.valueOf(0.0d);
            } else {
                d = Double.valueOf(Double.parseDouble(this.bpointy));
            }
            return d;
        } catch (Exception e) {
            return Double.valueOf(0.0d);
        }
    }

    /**
     * Prefers pointx, read from "lng", and falls back to bpointx when pointx is blank or parses to
     * zero. For example, pointx "0" with bpointx "121.47" returns 121.47. There is no catch here,
     * so a non-numeric value in either field throws NumberFormatException. bpointx is parsed even
     * when pointx ends up being used.
     */
    public Double getX() {
        Double d;
        double d2;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df3844ade695dea5db2f6d17ab2759b5", 4611686018427387904L, new Class[0], Double.class)) {
            return (Double) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df3844ade695dea5db2f6d17ab2759b5", new Class[0], Double.class);
        }
        if (StringUtils.isBlank(this.pointx)) {
            d = Double.valueOf(0.0d);
        } else {
            d = Double.valueOf(Double.parseDouble(this.pointx));
        }
        if (StringUtils.isBlank(this.bpointx)) {
            d2 = 0.0d;
        } else {
            d2 = Double.parseDouble(this.bpointx);
        }
        if (d.doubleValue() == 0.0d) {
            return Double.valueOf(d2);
        }
        return d;
    }

    /**
     * Same rule as getX applied to pointy, read from "lat", and bpointy. For example, a blank
     * pointy with bpointy "31.23" returns 31.23. A non-numeric value in either field throws.
     */
    public Double getY() {
        Double d;
        double d2;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d0563f644f1fd95d7d18f65c2b1a2f3c", 4611686018427387904L, new Class[0], Double.class)) {
            return (Double) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d0563f644f1fd95d7d18f65c2b1a2f3c", new Class[0], Double.class);
        }
        if (StringUtils.isBlank(this.pointy)) {
            d = Double.valueOf(0.0d);
        } else {
            d = Double.valueOf(Double.parseDouble(this.pointy));
        }
        if (StringUtils.isBlank(this.bpointy)) {
            d2 = 0.0d;
        } else {
            d2 = Double.parseDouble(this.bpointy);
        }
        if (d.doubleValue() == 0.0d) {
            return Double.valueOf(d2);
        }
        return d;
    }

    public List<Double> getGGLocation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d15097984cf85315b5114c09c92e3904", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d15097984cf85315b5114c09c92e3904", new Class[0], List.class);
        }
        List<Double> gl = new ArrayList<>();
        Double x = new Double(0.0d);
        Double y = new Double(0.0d);
        gl.add(x);
        gl.add(y);
        bdDecrypt(getDefaultY().doubleValue(), getDefaultX().doubleValue(), gl);
        return gl;
    }

    private void bdDecrypt(double bd_lat, double bd_lon, List<Double> gg) {
        if (PatchProxy.isSupport(new Object[]{new Double(bd_lat), new Double(bd_lon), gg}, this, changeQuickRedirect, false, "3510c4e55e407440052adc1a8f1bd220", 4611686018427387904L, new Class[]{Double.TYPE, Double.TYPE, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Double(bd_lat), new Double(bd_lon), gg}, this, changeQuickRedirect, false, "3510c4e55e407440052adc1a8f1bd220", new Class[]{Double.TYPE, Double.TYPE, List.class}, Void.TYPE);
            return;
        }
        double x = bd_lon - 0.0065d;
        double y = bd_lat - 0.006d;
        double z = Math.sqrt((x * x) + (y * y)) - (2.0E-5d * Math.sin(52.35987755982988d * y));
        double tmp = Math.atan2(y, x) - (3.0E-6d * Math.cos(52.35987755982988d * x));
        gg.set(0, Double.valueOf(Math.sin(tmp) * z));
        gg.set(1, Double.valueOf(Math.cos(tmp) * z));
    }

    /**
     * True only when iscollect equals "1", ignoring case. A null, blank or any other value gives
     * false.
     */
    public boolean hasFavored() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ebf0c15995157a44df2d4bfe6c115b9c", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ebf0c15995157a44df2d4bfe6c115b9c", new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (!StringUtils2.isNotBlank(this.iscollect) || !"1".equalsIgnoreCase(this.iscollect)) {
            return false;
        }
        return true;
    }

    /**
     * A null, empty or non-numeric collectedtimes yields 0, because parseInt's
     * NumberFormatException is caught.
     */
    public int getFavorCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a6b5752a14b36a7cb76ae47c09d7d56b", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a6b5752a14b36a7cb76ae47c09d7d56b", new Class[0], Integer.TYPE)).intValue();
        }
        try {
            return Integer.parseInt(this.collectedtimes);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override // com.zalnovan.show.network.YPShowResponse
    public void afterAnalyze() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5e55635d04f48b56b2ed53f8408941cf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5e55635d04f48b56b2ed53f8408941cf", new Class[0], Void.TYPE);
        } else {
            // Copies isfollow into iscollect as text. A value of 1 becomes "1", so hasFavored
            // returns true. A null isfollow becomes the string "null", which hasFavored treats as
            // not followed.
            this.iscollect = "" + this.isfollow;
        }
    }
}
