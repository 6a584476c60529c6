package com.calrevex.trade.search;

import androidx.annotation.Keep;

import com.calrevex.trade.R;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;

import java.io.Serializable;

@Keep
public class CinemaInfoSearch extends MovieCinema implements Serializable {
    /**
     * The flag fields are ints; any non-zero value reads as true in the has/can getters below.
     */
    private static final int NONE = 0;
    private int deal;
    private int snack;
    private int isMerchantActivity;
    private int isPlatformActivity;
    private int endorse;
    private int allowRefund;
    private boolean sell;
    public String platformActivityTag;
    public String merchantActivityTag;
    public String[] hallType;

    public CinemaInfoSearch() {
    }

    public long getId() {
        return cinemaId;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    @Override
    public boolean hasDeal() {
        return deal != NONE;
    }

    @Override
    public boolean hasSnack() {
        return snack != NONE;
    }

    @Override
    public boolean hasSell() {
        return sell;
    }

    @Override
    public boolean hasMerchantActivity() {
        return isMerchantActivity != NONE;
    }

    @Override
    public boolean hasPlatformActivity() {
        return isPlatformActivity != NONE;
    }

    @Override
    public boolean canEndorse() {
        return endorse != NONE;
    }

    @Override
    public boolean canRefund() {
        return allowRefund != NONE;
    }

    @Override
    public String getVipTag() {
        // Empty string, not null, when vipInfo is absent or its support is 0.
        return vipInfo != null && vipInfo.support != 0 ? vipInfo.desc : "";
    }

    @Override
    public String getPlatFormActivityTag() {
        return platformActivityTag;
    }

    @Override
    public String getMerchantActivityTag() {
        return merchantActivityTag;
    }

    @Override
    public String getShowHallType() {
        // Only the first hall type is shown; empty when the array is null or empty.
        return hallType != null && hallType.length > 0 ? hallType[0] : "";
    }

    @Override
    public int getShowIconFlag() {
        // Returns 0, meaning no icon, when follow is 0.
        return follow != 0 ? R.drawable.movie_ic_movie_list_label_favorite : 0;
    }
}
