package com.drarevel.android.domain.repository.mediumstudio.moviedetail.model;

import androidx.annotation.Keep;

import com.drarevel.android.common.model.Movie;

import java.util.List;

@Keep
public class MovieFake extends Movie {
    /**
     * The three constant pairs reuse 0 and 1. An int alone does not show which pair it belongs to.
     */
    public static final int STATE_UNWISH = 0;
    public static final int STATE_WISHED = 1;
    public static final int STATE_UNWATCHING = 0;
    public static final int STATE_WATCHING = 1;
    public static final int TYPE_NOT_SEE = 0;
    public static final int TYPE_HAS_SAW = 1;
    public List<ReputationItemModel> distributions;//观众评分分布
    public int bingeWatch;
    public int bingeWatchst;
    public int orderSt;
    public String updateStatus;
    /**
     * This flag defaults to false unless it is set explicitly.
     */
    public boolean dataIsFromNet; //标识是否使用了网络缓存的数据
    public long myShortCommentId;
}
