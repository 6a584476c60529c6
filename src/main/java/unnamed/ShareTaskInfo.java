/*
 * Static helpers over the share library. The sign-in methods forward to ShareDispatcher and wrap
 * its result with ThirdPartyLoginInfo.of. Sharing first copies an older ShareModule's own fields
 * into the ShareData fields the library reads. It then hands the data, the platform's name and
 * label as a ShareTarget, and the callback to ShareUtil.shareByTarget. The callback is the picture
 * source, because its default getBitmap calls generateShareBitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.share.library.ShareData;
import com.share.library.ShareDispatcher;
import com.share.library.SharePlatform;
import com.share.library.ShareTarget;
import com.share.library.ShareUtil;

import java.io.ByteArrayOutputStream;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Sharing and platform sign-in of the older screens, done by {@link ShareUtil} and
 * {@link ShareDispatcher}.
 */
public final class ShareTaskInfo {

    /** Draws the picture of a share when the share data carries none. */
    public interface ShareTaskCallback extends ShareUtil.BitmapProvider {
        /**
         * Called through getBitmap when the library needs a picture; implementations may return
         * null.
         */
        Bitmap generateShareBitmap();

        @Override
        default Bitmap getBitmap() {
            return generateShareBitmap();
        }
    }

    private ShareTaskInfo() {
    }

    /** Starts authorizing the platform; the listener hears the result. */
    public static ThirdPartyLoginInfo authorize(Context context, SharePlatform platform, PlatformActionListener listener) {
        // The listener, not the returned value, carries the outcome of an authorization that has
        // to run first.
        return ThirdPartyLoginInfo.of(ShareDispatcher.authorize(context, platform, listener));
    }

    /** Drops the platform's authorization. */
    public static void cancelAuthorize(Context context, SharePlatform platform, PlatformActionListener listener) {
        ShareDispatcher.removeAuthorize(context, platform, listener);
    }

    /**
     * Does exactly what cancelAuthorize does; both forward to ShareDispatcher.removeAuthorize.
     */
    public static void removeAuthorization(Context context, SharePlatform platform, PlatformActionListener listener) {
        ShareDispatcher.removeAuthorize(context, platform, listener);
    }

    /** Sign-in with the platform: the held account at once, or null while authorization runs. */
    public static ThirdPartyLoginInfo authorizeLogin(Context context, String platformName, PlatformActionListener listener) {
        return ThirdPartyLoginInfo.of(ShareDispatcher.loginPlatform(context, platformName, listener));
    }

    /** The account held for the platform, or null when it is not authorized. */
    public static ThirdPartyLoginInfo getLoginInfo(Context context, String platformName) {
        return ThirdPartyLoginInfo.of(ShareDispatcher.getSavedAccount(context, platformName));
    }

    /** The platform's account when authorized; otherwise authorization starts and null is returned. */
    public static ThirdPartyLoginInfo requestLoginInfo(Context context, Platform platform, PlatformActionListener listener) {
        return ThirdPartyLoginInfo.of(ShareDispatcher.getAccount(context, platform, listener));
    }

    /** Shares the data on the platform; the task draws the picture when the data has none. */
    public static void shareWithTask(Context context, ShareData data, SharePlatform platform, ShareTaskCallback task) {
        // With no platform nothing is shared and neither the task nor any listener is told.
        if (platform == null) {
            return;
        }
        // The data is converted before the target is built. The platform's name and label are
        // copied into a new ShareTarget, so later changes to the platform do not reach this share.
        ShareUtil.shareByTarget(context, toShareData(data), new ShareTarget(platform.getName(), platform.getShowName()), task);
    }

    public static void share(Context context, ShareData data, SharePlatform platform, ShareTaskCallback task) {
        // Another entry to shareWithTask, with the same null check and conversion.
        shareWithTask(context, data, platform, task);
    }

    /** JPEG bytes of the bitmap (null for none). */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Always JPEG at quality 90, whatever the bitmap's content; JPEG keeps no transparency.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The older share module's text, link and picture bytes put in the share data's fields. */
    private static ShareData toShareData(ShareData data) {
        // Data that is not a ShareModule goes to the library unchanged.
        if (!(data instanceof ShareModule)) {
            return data;
        }
        ShareModule module = (ShareModule) data;
        // Each library field is filled only when it is empty, so a value set there directly wins.
        // The module itself is changed, not a copy. Example: description empty, text "", content
        // "A" gives description "A".
        if (TextUtils.isEmpty(module.description)) {
            module.description = firstNonEmpty(module.text, module.content, module.shareText, module.body);
        }
        if (TextUtils.isEmpty(module.webpageUrl)) {
            module.webpageUrl = firstNonEmpty(module.url, module.link);
        }
        if (TextUtils.isEmpty(module.imageUrl)) {
            module.imageUrl = firstNonEmpty(module.imgUrl, module.logo);
        }
        // Decodes only when no bitmap is set; BitmapFactory returns null for bytes it cannot
        // decode, so the bitmap then stays missing.
        if (module.bitmap == null && module.imageData != null) {
            module.bitmap = BitmapFactory.decodeByteArray(module.imageData, 0, module.imageData.length);
        }
        return module;
    }

    /**
     * Returns the first value that is neither null nor empty, or null if none is. Example: (null,
     * "", "x") gives "x".
     */
    private static String firstNonEmpty(String... values) {
        for (String v : values) {
            if (!TextUtils.isEmpty(v)) {
                return v;
            }
        }
        return null;
    }
}
