package com.meituan.android.movie.tradebase.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shows for one showDate, with its promotion entries and sellable PList rows.
 */
@Keep
public class Show implements Serializable {

    public static final int IS_PREFERENTIAL = 1;

    public int preferential; //1,时间控
    public String showDate;
    public int hasShow;

    public List<PreInfo> preInfo; // 预售信息列表
    public List<PList> plist; // 可售排期日期与价格列表

    /**
     * movie and nextShow are transient, so both Java serialization and Gson skip them. They are
     * null after either round trip and must be set again.
     */
    public transient Movie movie;
    public transient Show nextShow;

    /**
     * Builds a JSON array with one object per PList. Each holds show_id, price and the show-level
     * preferential, plus vip_price only when it is non-empty. A null or empty plist gives "[]".
     */
    public String getMgeStr() {
        Gson gson = new Gson();
        List<Map<String, Object>> list = new ArrayList<>();
        if (plist != null && plist.size() > 0) {
            for (PList pList : plist) {
                Map<String, Object> temp = new HashMap<>();
                temp.put("show_id", pList.seqNo);
                temp.put("price", pList.sellPr);
                if (!TextUtils.isEmpty(pList.vipPrice)) {
                    temp.put("vip_price", pList.vipPrice);
                }
                temp.put("preferential", preferential);
                list.add(temp);
            }
        }
        return gson.toJson(list);
    }

    public Movie getMovie() {
        return movie;
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
    }

    public Show getNextShow() {
        return nextShow;
    }

    public void setNextShow(Show nextShow) {
        this.nextShow = nextShow;
    }

    public void setPreferential(int preferential) {
        this.preferential = preferential;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public void setPlist(List<PList> plist) {
        this.plist = plist;
    }

    public void setPreInfo(List<PreInfo> preInfo) {
        this.preInfo = preInfo;
    }

    public List<PList> getPlist() {
        return plist;
    }

    public List<PreInfo> getPreInfo() {
        return preInfo;
    }

    /**
     * Stops at the first PList that has both a VIP price and its name.
     */
    public boolean hasVipPrice() {
        if (plist == null) {
            return false;
        }
        for (int i = 0; i < plist.size(); i++) {
            if (plist.get(i).hasVipPrice()) {
                return true;
            }
        }
        return false;
    }

    public int getPreferential() {
        return preferential;
    }

    public String getShowDate() {
        return showDate;
    }

    /**
     * Only 1 counts as having shows.
     */
    public boolean hasShow() {
        return hasShow == 1;
    }

    public boolean isDiscountDate() {
        return preferential == IS_PREFERENTIAL;
    }

    public boolean hasPlist() {
        return plist != null && !plist.isEmpty();
    }
}
