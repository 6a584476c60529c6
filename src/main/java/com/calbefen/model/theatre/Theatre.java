package com.calbefen.model.theatre;

import android.util.Log;

import androidx.annotation.Keep;

import com.calbefen.util.DateUtils;
import com.calbefen.util.MessageUtils;
import com.calbefen.util.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@Keep
public class Theatre implements Serializable {

    /**
     * 店铺id
     */
    @SerializedName("shopId")
    public String theatreid;
    public String dramaname;// 剧名
    public String englishname;// 英文名
    public String bpointx;
    public String bpointy;
    /**
     * 经度
     */
    @SerializedName("lng")
    public String pointx;
    /**
     * 纬度
     */
    @SerializedName("lat")
    public String pointy;
    /**
     * 店铺名称
     */
    @SerializedName("shopName")
    public String theatrename;

    /**
     * 店铺城市代码
     */
    @SerializedName("city_id")
    public String citycode;
    /**
     * 城市
     */
    @SerializedName("city_name")
    public String cityname;
    /**
     * 地址
     */
    @SerializedName("address")
    public String address;
    public String collectedtimes;// 收藏人数
    /**
     * 简介
     */
    @SerializedName("description")
    public String content;
    /**
     * 评分
     */
    public String generalmark;
    public List<String> phones;
    public String maxclose;// 最近的结束时间
    public String minstart;// 最近的起始时间
    public String sellnum;// 销售量
    public String postUrl;
    public String logo;
    public String iscollect;//是否收藏，"0"表示已经收藏
    public int followId;

    public String shopCategory;// 场馆分类
    public String shopRegion;//场馆所在商圈

    /**
     * Turns isfollow into text so hasFavored can compare it. For example, is_follow 0 gives "0",
     * which counts as favored. A missing is_follow gives "null", which does not.
     */
    public void afterAnalyze() {
        iscollect = isfollow + "";
    }

    /**
     * Prefers bpointx and falls back to pointx (lng) when bpointx is blank, cannot be parsed, or
     * compares equal to 0. Parse errors are logged, not thrown. 0 is returned if both fail.
     */
    public Double getDefaultX() {
        double kjx = 0;
        double gdx = 0;
        try {
            if (!StringUtils.isBlank(pointx)) {
                kjx = Double.parseDouble(pointx);
            }
        } catch (NumberFormatException e) {
            Log.i(TAG, e.toString(), e);
        }
        try {
            if (!StringUtils.isBlank(bpointx)) {
                gdx = Double.parseDouble(bpointx);
            }
        } catch (NumberFormatException e) {
            Log.i(TAG, e.toString(), e);
        }
        if (MessageUtils.compareDouble(gdx, 0) == 0)
            gdx = kjx;
        return gdx;
    }

    /**
     * Same rule as getDefaultX, for bpointy over pointy (lat).
     */
    public Double getDefaultY() {
        double kjy = 0;
        double gdy = 0;
        try {
            if (!StringUtils.isBlank(pointy))
                kjy = Double.parseDouble(pointy);
        } catch (NumberFormatException e) {
            Log.i(TAG, e.toString(), e);
        }
        try {
            if (!StringUtils.isBlank(bpointy))
                gdy = Double.parseDouble(bpointy);
        } catch (NumberFormatException e) {
            Log.i(TAG, e.toString(), e);
        }
        if (MessageUtils.compareDouble(gdy, 0) == 0)
            gdy = kjy;
        return gdy;
    }

    /**
     * A blank maxclose returns null without calling the parser.
     */
    public Date getEndTime() {
        if (StringUtils.isBlank(maxclose)) {
            return null;
        } else {
            return DateUtils.parseDate(maxclose);
        }
    }

    /**
     * Null, blank or non-integer text in collectedtimes yields 0 rather than an error.
     */
    public int getFavorCount() {
        try {
            return Integer.parseInt(collectedtimes);
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
        return 0;
    }

    public List<String> getPhones() {
        return phones;
    }

    public Date getPlayTime() {
        if (StringUtils.isBlank(minstart))
            return null;
        else
            return DateUtils.parseDate(minstart);
    }

    /**
     * Uses the opposite order to getDefaultX: pointx first, then bpointx when pointx is 0. There
     * is no catch here, so non-numeric text throws NumberFormatException to the caller.
     */
    public Double getX() {
        double kjx = 0;
        double gdx = 0;
        if (StringUtils.isBlank(pointx))
            kjx = 0;
        else
            kjx = Double.parseDouble(pointx);
        if (StringUtils.isBlank(bpointx))
            gdx = 0;
        else
            gdx = Double.parseDouble(bpointx);
        if (MessageUtils.compareDouble(kjx, 0.0) == 0)
            kjx = gdx;
        return kjx;
    }

    /**
     * Same order and throwing behavior as getX, for pointy before bpointy.
     */
    public Double getY() {
        double kjy = 0;
        double gdy = 0;
        if (StringUtils.isBlank(pointy))
            kjy = 0;
        else
            kjy = Double.parseDouble(pointy);
        if (StringUtils.isBlank(bpointy))
            gdy = 0;
        else
            gdy = Double.parseDouble(bpointy);
        if (MessageUtils.compareDouble(kjy, 0.0) == 0)
            kjy = gdy;
        return kjy;
    }

    public boolean hasFavored() {
        return StringUtils.isNotEmpty(iscollect) && "0".equalsIgnoreCase(iscollect);
    }

    public void setPhones(List<String> phones) {
        this.phones = phones;
    }

    /**
     * Static, so declaring it below the methods that log with it is fine.
     */
    public static final String TAG = Theatre.class.getSimpleName();
    public static final long serialVersionUID = 1L;
    /**
     * Boxed Integer, so an absent "is_follow" stays null instead of 0.
     */
    @SerializedName("is_follow")
    public Integer isfollow;

}
