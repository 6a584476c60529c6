package unnamed;

import android.app.Activity;
import android.content.Intent;

/** The Sina Weibo sign-in of the sync settings screen (SsoHandler under the names it calls). */
public class WeiboSsoHandler extends SsoHandler {
    public WeiboSsoHandler(Activity activity, WeiboClient weibo) {
        super(activity, weibo);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }
}
