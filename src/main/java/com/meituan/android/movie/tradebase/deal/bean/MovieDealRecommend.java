package com.meituan.android.movie.tradebase.deal.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Texts and image for the recommended item. Fields may be null.
 */
@Keep
public class MovieDealRecommend implements Serializable {
    public String firstTitle;//第一个标题
    public String secondTitle;//第二个标题
    public String buyButton;//购买按钮文字
    public String imageUrl;//图片

    public MovieDealRecommend() {}
}
