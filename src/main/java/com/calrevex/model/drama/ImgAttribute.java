package com.calrevex.model.drama;

/**
 * 演出添加图片的场地
 */
public class ImgAttribute {
    /**
     * width and height are boxed, so either may be null when not sent.
     */
    public String id;
    /**
     * 图片url
	 */
    public String imgUrl;
    /**
     * 图片的宽
	 */
    public Integer width;
    /**
     * 图片的高
	 */
    public Integer height;
}
