package com.meituan.android.movie.tradebase.orderdetail.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

@Keep
public class MovieCartoonListBean implements Serializable {

    @Keep
    public static class CartoonListBean implements Serializable {
        public List<MovieCartoonBean> deals;
        public long movieId;
        public String redirectUrl;
    }

    public CartoonListBean data;

    public List<MovieCartoonBean> getCartoonList() {
        return data != null ? data.deals : Collections.<MovieCartoonBean>emptyList();
    }
}
