package com.meituan.android.movie.tradebase.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MovieShowVipInfo implements Serializable {
    
    public static final int TYPE_CARD_PROMOTION = 1;

    public String tag;
    public String process;
    public String title;
    public String url;
    public int isCardSales;

    public String getProcess() {
        return process == null ? "" : process;
    }

    /**
     * Wraps the title in braces unless it already contains a "{". For example, "VIP" becomes
     * "{VIP}" and null gives "".
     */
    public String getTitle() {
        if (title == null) {
            return "";
        } 
        // 已带 { 的原样返回
        else if (title.contains("{")) {
            return title;
        }
        // 否则补上花括号
        else {
            return '{' + title +'}';
        }
    }
    
    /**
     * Only isCardSales == 1 counts.
     */
    public boolean isCardSalesPromotion() {
        return isCardSales == TYPE_CARD_PROMOTION;
    }
    
}
