package com.meituan.android.movie.tradebase.orderdetail.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class MovieExhibitionsBean implements Serializable {

    public DataBean data;
    public int code;
    public String message;
    public boolean success;

    @Keep
    public static class DataBean implements Serializable {

        public boolean exhibit;
        public int positionId;
        public List<ContentListBean> contentList;

        @Keep
        public static class ContentListBean implements Serializable {

            public String jumpUrl;
            public String globalType;
            public String imgUrl;
        }
    }
}
