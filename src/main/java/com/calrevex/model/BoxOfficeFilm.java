package com.calrevex.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * 票房实体类
 */

public class BoxOfficeFilm implements UnProguardable, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String DEFAULT_TEXT = "--";

    public boolean endShow;//是否已显示完结标
    public String movieId;
    public String movieName;//影片名字
    public String movieNameEnglish;//影片英文名
    public boolean startShow;
    public String today;//格式：6.6万
    public int todayRank;
    public String firstDay;//格式：2680万
    public String yesterday;
    public String yesterdayRank;
    public String advanceTotal;
    public String firstWeek;//首周票房
    public String total;//票房


    public BoxOfficeFilm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "88cfce2d00dadce2800560b38a9b485d", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "88cfce2d00dadce2800560b38a9b485d", new Class[0], Void.TYPE);
        }
    }

    public String getToday() {
        return today;
    }

    public String getYesterday() {
        return yesterday;
    }

    /**
     * Only the yesterday rank falls back to "--" when null or empty. The other getters return raw
     * values, which may be null.
     */
    public String getYesterdayRank() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "816886f45ff3952da483a5b8aa552867", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "816886f45ff3952da483a5b8aa552867", new Class[0], String.class);
        }
        if (TextUtils.isEmpty(yesterdayRank)) {
            return DEFAULT_TEXT;
        }
        return yesterdayRank;
    }

    public String getFirstDay() {
        return firstDay;
    }

    public String getFirstWeek() {
        return firstWeek;
    }

    public String getAdvanceTotal() {
        return advanceTotal;
    }

    public String getTotal() {
        return total;
    }

    /**
     * The input is a number in units of 万. Below 10000 it is returned unchanged with 万 added. From
     * 10000 up it is shown in 亿 with two decimals: "26800" gives "2.68亿" and "10000" gives
     * "1.00亿". Non-numeric text just gets 万 added; null or empty gives "--".
     */
    public String formatterBoxOffice(String boxOffice) {
        if (PatchProxy.isSupport(new Object[]{boxOffice}, this, changeQuickRedirect, false, "13352f3dad5e11f223c7ac3ca5f9f5b3", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{boxOffice}, this, changeQuickRedirect, false, "13352f3dad5e11f223c7ac3ca5f9f5b3", new Class[]{String.class}, String.class);
        }
        if (!TextUtils.isEmpty(boxOffice)) {
            double boxValue = 0;
            try {
                boxValue = Double.valueOf(boxOffice);
            } catch (NumberFormatException e) {
                return boxOffice + "万";
            }
            if (boxValue >= 10000) {
                // DecimalFormat rounds half-even by default, so 12345.6 gives "1.23亿".
                DecimalFormat formator = new DecimalFormat("###.00");
                return formator.format(boxValue / 10000) + "亿";
            } else {
                return boxOffice + "万";
            }
        } else {
            return "--";
        }
    }

}
