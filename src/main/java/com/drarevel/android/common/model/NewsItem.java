package com.drarevel.android.common.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Not Serializable, unlike the other models here. text, title and url start "" while source and
 * previewImages start null.
 */
@Keep
public class NewsItem {
    public int commentCount;
    public long created;
    public long id;

    public String source;

    public String text = "";
    public String title = "";
    public int type;
    public String url = "";
    public int upCount;
    /**
     * "预览图"
     */
    public List<CommunityImage> previewImages;
    /**
     * "阅读量"
     */
    public int viewCount;

}
