package com.calrevex.model.json;

/**
 * Item type that ShowReCommendFeed stores. Unlike DramaRecommend, it is not Serializable.
 */
public class Show{
    public String summary;
    public String link;
    public String relatedid;
    public String ordernum;
    public String title;
    public String logo;
}
