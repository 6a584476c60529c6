/*
 * Binds a Handler to the main looper whatever thread builds it, and holds the weibo share screen
 * passed in for as long as the handler lives.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.calrevex.wala.ShareViaWeiboActivity;

/** The weibo share screen's main-thread handler (the screen sends it no messages of its own). */
public class ShareHandler extends Handler {
    private final ShareViaWeiboActivity activity;

    public ShareHandler(ShareViaWeiboActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }
}
