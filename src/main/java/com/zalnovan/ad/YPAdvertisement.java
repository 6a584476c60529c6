package com.zalnovan.ad;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.List;

/**
 * One ad inside a slot. Fields are public and mostly plain strings; the getters only add URL
 * decoding and the video check.
 */
public class YPAdvertisement implements UnProguardable, Serializable {

    /*广告位id*/
    public String advertisingId;

    /*广告id*/
    public String advertisementId;

    /*广告活动id*/
    public String advertisementUuid;

    /*排期拍序*/
    public String frame;

    /*广告显示内容*/
    public String title;

    /*点击跳转URL*/
    public String url;

    /*图片uRL*/
    public String img;

    /*广告物料id*/
    public String materialId;

    /*背景图片URL*/
    public String bg;

    /*字体颜色*/
    public String fontColor;

    /*延迟显示时间*/
    public int delayTime;

    /*分享内容*/
    public String sharedContent;

    /*分享头部*/
    public String sharedTitle;

    /*分享URL*/
    public String sharedUrl;

    /*显示广告banner标题*/
    public String showTitle;

    /*视频预览图*/
    public String preImg;

    /*视频续集图*/
    public String nextImg;

    /*正文内容如html*/
    public String content;

    /*图片资源地址，视频资源地址。。。*/
    public List<YPAdmaterials> mMaterialsList;

    /*物料类型1://视频类型*/
    public int materialType;

    /*小图*/
    public String imgMin;

    /*缩述*/
    public String intro;

    /*标语*/
    public String slogan;

    /*曝光*/
    public String pv;

    /*点击量*/
    public String clicks;

    /**
     * 功能描述: 广告简介
     */
    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * 功能描述: 标语
     */
    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    /**
     * 功能描述: 获取广告图片地址
     */
    public String getImgUrl() {
        return img;
    }

    /**
     * 功能描述: 获取广告标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 功能描述: 获取点击URL（解码后，解码失败时返回原值）
     */
    public String getUrl() {
        // The result is decoded on every call, so getUrl never changes the stored url.
        String decodeUrl = null;
        try {
            // Decodes percent escapes and turns '+' into a space, so 'a%20b+c' becomes 'a b c'. It
            // uses the platform default charset.
            decodeUrl = URLDecoder.decode(url);
        }catch (Exception e){
            // A null url or a bad escape such as '%zz' throws, so the raw value is returned, and
            // that may be null.
            decodeUrl = url;
        }
        return decodeUrl;
    }

    /**
     * Pass the raw value. Feeding back getUrl's result would decode twice, turning '%2520' into a
     * space instead of '%20'.
     */
    public void setUrl(String url) {
        this.url = url;
    }


    /**
     * Returns the ad ID, not the slot ID held in advertisingId.
     */
    public String getId() {
        return advertisementId;
    }


    /*监控URL点击事件*/
    private List<String> clickMonitorUrls;


    /*视屏类型*/
    public boolean isVideo() {
        // Only material type 1 counts as video; any other value, including the default 0, does
        // not.
        return materialType == 1;
    }

    /**
     * 功能描述: 监控URL浏览事件
     */
    public List<String> getViewMonitorUrls() {
        // Returns the stored list itself, or null if none was set, so caller changes affect this
        // ad.
        return viewMonitorUrls;
    }

    /*监控URL浏览事件*/
    private List<String> viewMonitorUrls;

    /**
     * 功能描述: 监控URL点击事件
     */
    public List<String> getClickMonitorUrls() {
        // Same as the view list: the stored list itself, possibly null.
        return clickMonitorUrls;
    }

    @Override
    public String toString() {
        // Prints the raw, undecoded url and leaves out both monitor URL lists.
        return "YPAdvertisement{" +
                "advertisingId='" + advertisingId + '\'' +
                ", advertisementId='" + advertisementId + '\'' +
                ", advertisementUuid='" + advertisementUuid + '\'' +
                ", frame='" + frame + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", img='" + img + '\'' +
                ", materialId='" + materialId + '\'' +
                ", bg='" + bg + '\'' +
                ", fontColor='" + fontColor + '\'' +
                ", delayTime=" + delayTime +
                ", sharedContent='" + sharedContent + '\'' +
                ", sharedUrl='" + sharedUrl + '\'' +
                ", showTitle='" + showTitle + '\'' +
                ", sharedTitle='" + sharedTitle + '\'' +
                ", preImg='" + preImg + '\'' +
                ", nextImg='" + nextImg + '\'' +
                ", content='" + content + '\'' +
                ", materialType='" + materialType + '\'' +
                ", imgMin='" + imgMin + '\'' +
                ", intro='" + intro + '\'' +
                ", slogan='" + slogan + '\'' +
                ", pv='" + pv + '\'' +
                ", clicks='" + clicks + '\'' +
                ", mMaterialsList=" + mMaterialsList +
                '}';
    }
}
