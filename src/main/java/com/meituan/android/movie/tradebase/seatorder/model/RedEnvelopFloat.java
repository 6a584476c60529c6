package com.meituan.android.movie.tradebase.seatorder.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class RedEnvelopFloat implements Serializable {
    public boolean hasBonus;
    public String bonusCode;
    public String bonusId;
    public int luckyNum;

    public String popupImgUrl;
    public boolean needReload;
    public int bonusQuantity;
    public int queryCount;
    public String shareUrl;

    /**
     * Null when the payload carries no theme. It has its own popupImgUrl besides the outer one,
     * and nothing here chooses between them.
     */
    public RedEnvelopPop themeInfo ;

    @Keep
    public static class RedEnvelopPop implements Serializable {
        public String rightIcon;
        public String leftIcon;
        public String deviderColor;
        public String resultTitleColor;
        public String resultFontColor;

        public String resultImg;
        public String resultBackground;

        public String popupImgUrl;

        public String luckShareTitle;
        public String shareTitle;
        public String shareContent;
        public String shareImg;



    }
}
