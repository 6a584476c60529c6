package com.calrevex.model;

import java.util.List;

/***
 * 封装一个相册信息
 */
public class ImageBucket {
    /**
     * 相册中相片的个数
     */
    public int count = 0;
    /**
     * 相册的名字
     */
    public String bucketName;
    /**
     * 相册中的相片列表
     */
    public List<ImageItem> imageList;
}
