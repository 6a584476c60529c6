package com.calrevex.model.json;

/**
 * name starts as a single space, not empty or null, until something assigns it.
 */
public class ActRecommend {
    public String sort;
    public String width;
    public String height;
    public String link;
    public String id;
    //图片路径
    public String url;
    public String name = " ";
    public String info;
}
