package com.calrevex.model.drama;

import androidx.annotation.Keep;

import com.calrevex.base.util.DateUtils;
import com.calrevex.util.StringUtils;
import com.calrevex.model.CommonModel;
import com.calrevex.model.Feed;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * total comes from the response and is not derived from the list size.
 */
@Keep public class SreachDramaListFeed extends Feed implements CommonModel, Serializable {

    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = 7965023468912581592L;

    public int total;

    @SerializedName("list") public List<SreachDrama> mListDrama = new ArrayList<>();

    public SreachDramaListFeed() {

    }

    /**
     * Null entries are skipped, so the list built this way holds no nulls.
     */
    public void addDrama(SreachDrama drama) {
        if (drama != null) {
            mListDrama.add(drama);
        }
    }

    public List<SreachDrama> getDramaList() {
        return mListDrama;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Repeats SreachDrama's date and price normalization on each item, but does not apply its
     * images-to-logo step. Each item is rewritten in place, so their raw dates are lost.
     */
    @Override public void afterAnalyze() {
        int size = this.mListDrama.size();
        for (int index = 0; index < size; index++) {
            SreachDrama item = this.mListDrama.get(index);
            if (StringUtils.isNotEmpty(item.releasedate)) {
                item.releasedate = DateUtils.formatTimestamp(item.releasedate);
            }
            if (StringUtils.isNotEmpty(item.enddate)) {
                item.enddate = DateUtils.formatTimestamp(item.enddate);
            }
            // For example, min "80" and max "380" give prices "80,380". If only one bound is set,
            // that bound is used alone.
            if (StringUtils.isNotEmpty(item.minPreice)) {
                if (StringUtils.isNotEmpty(item.maxPrice)) {
                    item.prices = item.minPreice + "," + item.maxPrice;
                } else {
                    item.prices = item.minPreice;
                }
            } else if (StringUtils.isNotEmpty(item.maxPrice)) {
                item.prices = item.maxPrice;
            }
            SreachDrama.Venue tempVenue = item.getVenue();
            if (tempVenue != null && StringUtils.isNotEmpty(tempVenue.getName())) {
                item.theatrenames = tempVenue.getName();
            }
        }

    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setmListDrama(List<SreachDrama> mListDrama) {
        this.mListDrama = mListDrama;
    }
}
