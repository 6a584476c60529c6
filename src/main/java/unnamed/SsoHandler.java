/*
 * Looks up the Sina Weibo platform in ShareSDK, sets the given SsoAuthorizer as its listener and
 * starts authorization. The outcome reaches the authorizer's callbacks, not this class. When the
 * platform cannot be found, failure is reported at once through the authorizer's main-thread
 * delivery.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

/**
 * Signs the user in to Sina Weibo through the share SDK's Sina platform (which uses the Weibo
 * app's single sign-on where it can); the SsoAuthorizer keeps the token and tells the screen.
 */
public class SsoHandler {
    protected final Activity activity;
    protected final WeiboClient weibo;

    public SsoHandler(Activity activity, WeiboClient weibo) {
        this.activity = activity;
        this.weibo = weibo;
    }

    public void authorize(SsoAuthorizer authorizer) {
        Platform platform = ShareSDK.getPlatform(activity, SinaWeibo.NAME);
        if (platform == null) {
            authorizer.deliver(false, null);
            return;
        }
        // The listener is attached before authorize starts, so that the result is not missed.
        platform.setPlatformActionListener(authorizer);
        platform.authorize();
    }

    /** Results of the sign-in screens come back through the platform's listener; nothing to read here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
