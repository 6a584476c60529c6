package com.meituan.android.movie.tradebase.seatorder.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class NodePromotion implements Serializable {
    public String tag;
    public String title;
    public boolean partake;

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPartake() {
        return partake;
    }

    /**
     * The setter is named setIsPartake, not setPartake, so it does not mirror isPartake.
     */
    public void setIsPartake(boolean partake) {
        this.partake = partake;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
