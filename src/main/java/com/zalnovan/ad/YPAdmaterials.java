package com.zalnovan.ad;

import com.zalnovan.ypbuild.UnProguardable;

/*
 * 广告物料
 */
public class YPAdmaterials implements UnProguardable {
    private String url;         // 链接地址
    private String img;         // 图片地址
    private String materialId;  // 广告物料ID
    /**
     * The field keeps the spelling tital, so getTital and toString use that name too.
     */
    private String tital;       //楼道标题
    private String brief;       //楼道内容
    /**
     * Both prices stay strings exactly as held; nothing here parses them as numbers.
     */
    private String price;       //影票原价
    private String activityPrice;   // 影票活动价

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }

    public String getMaterialId() {
        return materialId;
    }

    public String getTital() {
        return tital;
    }

    public String getBrief() {
        return brief;
    }

    public String getPrice()
    {
        return price;
    }

    public String getActivityPrice()
    {
        return activityPrice;
    }

    @Override
    public String toString() {
        // Every field is printed, and a null one shows as 'null'.
        return "YPAdmaterials{" +
                "url='" + url + '\'' +
                ", img='" + img + '\'' +
                ", materialId='" + materialId + '\'' +
                ", tital='" + tital + '\'' +
                ", brief='" + brief + '\'' +
                ", price='" + price + '\'' +
                ", activityPrice='" + activityPrice + '\'' +
                '}';
    }
}
