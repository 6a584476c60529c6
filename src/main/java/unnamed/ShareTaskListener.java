/*
 * Supplies the picture for a wala share: the send screen's poster bitmap, or its avatar bitmap
 * when there is no poster. It returns null once the screen has been collected.
 */
package unnamed;

import android.graphics.Bitmap;

import com.calrevex.activity.wala.WalaSendActivity;

import java.lang.ref.WeakReference;

/** Picture of a movie wala shared from the wala send screen: the movie's poster. */
public class ShareTaskListener implements ShareTaskInfo.ShareTaskCallback {
    /**
     * Weak so that a pending share does not keep the send screen alive.
     */
    private final WeakReference<WalaSendActivity> ref;

    public ShareTaskListener(WalaSendActivity activity) {
        ref = new WeakReference<WalaSendActivity>(activity);
    }

    @Override
    public Bitmap generateShareBitmap() {
        WalaSendActivity activity = ref.get();
        if (activity == null) {
            return null;
        }
        Bitmap poster = WalaSendActivity.getPosterBitmap(activity);
        return poster != null ? poster : WalaSendActivity.getAvatarBitmap(activity);
    }
}
