package unnamed;

import android.graphics.Bitmap;

import com.calrevex.activity.movie.MovieDetailActivityOld;
import com.share.library.ShareData;

import java.lang.ref.WeakReference;

/** Picture of a movie shared from the old movie screen: the loaded share picture, else the poster. */
public class MovieShareTaskCallback implements ShareTaskInfo.ShareTaskCallback {
    private final WeakReference<MovieDetailActivityOld> ref;

    public MovieShareTaskCallback(MovieDetailActivityOld activity) {
        ref = new WeakReference<MovieDetailActivityOld>(activity);
    }

    @Override
    public Bitmap generateShareBitmap() {
        MovieDetailActivityOld activity = ref.get();
        if (activity == null) {
            return null;
        }
        ShareData wx = activity.getShareWXModule();
        if (wx != null && wx.bitmap != null) {
            return wx.bitmap;
        }
        ShareData qq = activity.getShareQQModule();
        return qq == null ? null : qq.bitmap;
    }
}
