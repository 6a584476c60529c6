package unnamed;

/** The app's registration with Sina Weibo: its app key and the redirect address of its authorization. */
public class WeiboClient {
    private final String appKey;
    private final String redirectUrl;

    private WeiboClient(String appKey, String redirectUrl) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
    }

    public static WeiboClient create(String appKey, String redirectUrl) {
        return new WeiboClient(appKey, redirectUrl);
    }

    public String getAppKey() {
        return appKey;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
