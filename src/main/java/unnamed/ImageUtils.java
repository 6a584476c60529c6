/*
 * Static image helpers that share no state. getUrl and getImageUrl both delegate to
 * ImageUrlUtils.getImageUrl, and getIconResIds maps tag text to drawable ids through MovieAppUtil.
 * decodeScaleImage and loadBackground each read the image size first with inJustDecodeBounds,
 * choose a power-of-two inSampleSize from it, then decode for real. sampleSize holds the rule for
 * file decoding, while loadBackground keeps its own simpler loop.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calrevex.base.ImageUrlUtils;
import com.calrevex.util.MovieAppUtil;

import java.util.ArrayList;
import java.util.List;

/** Image helpers: full image addresses, icons of movie tags, scaled decoding. */
public final class ImageUtils {
    private ImageUtils() {
    }

    /** The full address of an api image path. */
    public static String getUrl(String url) {
        return ImageUrlUtils.getImageUrl(url);
    }

    public static String getImageUrl(String url) {
        return ImageUrlUtils.getImageUrl(url);
    }

    /**
     * The drawables of a movie's tags (comma or space separated: editions such as 3D or IMAX, hall
     * kinds such as DOLBY); one 0 (no drawable) when none is known.
     */
    public static int[] getIconResIds(String icon) {
        List<Integer> ids = new ArrayList<Integer>();
        if (!TextUtils.isEmpty(icon)) {
            // Splits on runs of commas, full-width commas or whitespace, so "3D, IMAX" yields 3D
            // and IMAX. A leading separator gives an empty first piece, which is skipped below.
            for (String tag : icon.split("[,，\\s]+")) {
                if (tag.length() == 0) {
                    continue;
                }
                // An edition number above 0 picks the small edition drawable. Otherwise the tag,
                // in its original case, is looked up as a hall kind.
                int edition = MovieAppUtil.GetMoiveEdition(tag.toUpperCase());
                int id = edition > 0 ? MovieAppUtil.IMG_MOVIE_EDITION_SMALL[edition]
                        : MovieAppUtil.getCinemaCharacterId(tag);
                // Ids of 0 and repeats are dropped, so "3D 3D" gives one id, and the order follows
                // first appearance.
                if (id != 0 && !ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        // Callers always get at least one element, and {0} means no tag was known.
        if (ids.isEmpty()) {
            return new int[]{0};
        }
        int[] result = new int[ids.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ids.get(i);
        }
        return result;
    }

    /** The image file decoded at most about maxWidth x maxHeight (either orientation); null if unreadable. */
    public static Bitmap decodeScaleImage(String path, int maxWidth, int maxHeight) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A file the bounds pass could not read leaves outWidth or outHeight at 0 or below.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // Sides are compared by length, not by axis, so a 4000x3000 photo fits a 1080x1920 box as
        // if it were turned.
        int longSide = Math.max(options.outWidth, options.outHeight);
        int shortSide = Math.min(options.outWidth, options.outHeight);
        int maxLong = Math.max(maxWidth, maxHeight);
        int maxShort = Math.min(maxWidth, maxHeight);
        options.inSampleSize = sampleSize(longSide, shortSide, maxLong, maxShort);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static int sampleSize(int longSide, int shortSide, int maxLong, int maxShort) {
        int sample = 1;
        // Doubles while one more halving would still cover both maxima. Example: long 4000, short
        // 3000, max 1920 and 1080. At 2 the sides are 2000 >= 1920 and 1500 >= 1080; at 4 the long
        // side is 1000 < 1920, so the sample stays 2.
        while (longSide / (sample * 2) >= maxLong && shortSide / (sample * 2) >= maxShort) {
            sample *= 2;
        }
        // Catches a side the first loop left large. With 4000x3000 and a 3000x500 box, the first
        // loop stays at 1 since 2000 < 3000. Here 3000 > 1000 pushes the sample to 2, then 4,
        // where 750 fits.
        while (longSide / sample > maxLong * 2 || shortSide / sample > maxShort * 2) {
            sample *= 2;
        }
        return sample;
    }

    /** Sets the drawable, decoded no larger than the view's layout size, as the view's background. */
    public static void loadBackground(Activity activity, View view, int resId, ViewGroup.LayoutParams params) {
        if (activity == null || view == null) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only pass on the resource: it reads the size without allocating pixels.
        BitmapFactory.decodeResource(activity.getResources(), resId, options);
        // A positive layout size wins. Otherwise the view's current size is used, which is 0
        // before layout; that leaves the sample at 1, so the image decodes at full size.
        int width = params != null && params.width > 0 ? params.width : view.getWidth();
        int height = params != null && params.height > 0 ? params.height : view.getHeight();
        int sample = 1;
        if (width > 0 && height > 0 && options.outWidth > 0 && options.outHeight > 0) {
            // Halves only while both sides stay at least the target, so the bitmap never falls
            // below the view's size: 1200x800 into 300x200 gives 4.
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resId, options);
        // A failed decode leaves the current background in place.
        if (bitmap != null) {
            view.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), bitmap));
        }
    }
}
