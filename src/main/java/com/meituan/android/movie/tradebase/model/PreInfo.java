package com.meituan.android.movie.tradebase.model;

import androidx.annotation.Keep;

import com.meituan.android.movie.tradebase.R;

import java.io.Serializable;

/**
 * One promotion entry. typeIcon holds TYPE_HUI, TYPE_CU or TYPE_QUAN.
 */
@Keep
public class PreInfo implements Serializable {

    public static final int TYPE_HUI = 1;
    public static final int TYPE_CU = 2;
    public static final int TYPE_QUAN = 3;

    public static final String TYPE_TEXT_HUI = "惠";
    public static final String TYPE_TEXT_CU = "促";
    public static final String TYPE_TEXT_QUAN = "券";

    public int landingPageType;
    public boolean hasBtn;
    public String btnName;
    public String btnUrl;
    public int typeIcon;
    public long id;
    public String title;
    public String rule;
    public String image;
    public String tag;
    public String preInfoUrl;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getRule() {
        return rule;
    }

    public String getImage() {
        return image;
    }

    public String getPreInfoUrl() {
        return preInfoUrl;
    }

    public int getTypeIcon() {
        return typeIcon;
    }

    public String getTag() {
        return tag;
    }

    /**
     * An unknown or unset typeIcon, including 0, falls back to the TYPE_HUI icon, so a drawable is
     * always returned.
     */
    public int getTypeIconResId() {
        switch (typeIcon) {
            case TYPE_HUI:
                return R.drawable.movie_preferential_icon_favour;
            case TYPE_CU:
                return R.drawable.movie_preferential_icon_sales;
            case TYPE_QUAN:
                return R.drawable.movie_preferential_icon_coupon;
            default:
                return R.drawable.movie_preferential_icon_favour;
        }
    }

    /**
     * Unlike the icon, an unknown type gives "" instead of the TYPE_HUI text. typeIcon holds a
     * single value, so the order of the checks does not change the result.
     */
    public String getTypeText() {
        if (hasTypeCu()) {
            return TYPE_TEXT_CU;
        } else if (hasTypeHui()) {
            return TYPE_TEXT_HUI;
        } else if (hasTypeQuan()) {
            return TYPE_TEXT_QUAN;
        }
        return "";
    }

    public boolean hasTypeCu() {
        return typeIcon == TYPE_CU;
    }

    public boolean hasTypeHui() {
        return typeIcon == TYPE_HUI;
    }

    public boolean hasTypeQuan() {
        return typeIcon == TYPE_QUAN;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPreInfoUrl(String preInfoUrl) {
        this.preInfoUrl = preInfoUrl;
    }

    public void setTypeIcon(int typeIcon) {
        this.typeIcon = typeIcon;
    }
}
