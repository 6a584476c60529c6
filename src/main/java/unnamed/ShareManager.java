/*
 * Forwards a share request unchanged to the share library's ShareHelper.share, passing context,
 * content, platform and bitmap provider straight through; it keeps no state and cannot be
 * instantiated.
 */
package unnamed;

import android.content.Context;

import com.share.library.ShareContent;
import com.share.library.ShareDispatcher;
import com.share.library.ShareHelper;
import com.share.library.SharePlatform;

/** Shares content on a platform (done by the share library). */
public final class ShareManager {
    private ShareManager() {
    }

    public static void share(Context context, ShareContent content, SharePlatform platform,
                             ShareDispatcher.ShareBitmapProvider bitmapProvider) {
        ShareHelper.share(context, content, platform, bitmapProvider);
    }
}
