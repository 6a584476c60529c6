package unnamed;

import com.share.library.SharePlatform;

/** A share or sign-in platform of the older screens, named as ShareSDK names it. */
public class ThirdPartyPlatform extends SharePlatform {
    public static final String SINA = "SinaWeibo";
    public static final String SINA_WEIBO = SINA;
    public static final String TENCENT = "TencentWeibo";
    public static final String TENCENT_WEIBO = TENCENT;
    public static final String QZONE = "QZone";
    public static final String WECHAT = SharePlatform.WEIXIN;
    public static final String WECHAT_TIMELINE = SharePlatform.WEIXIN_TIMELINE;

    public ThirdPartyPlatform(String name, String showName) {
        super(name, showName);
    }
}
