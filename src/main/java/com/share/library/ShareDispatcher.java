/*
 * Gives screens one entry point for sharing and for third-party sign-in. share checks the
 * platform, resolves its channel type with ShareUtil.platformTypeOf, converts the content with
 * toShareData, and passes both to ShareUtil.doShare. The authorization methods look up the share
 * SDK's Platform by name. They return a PlatformAccount at once when one is already valid;
 * otherwise they start authorize and return null, and the result reaches the listener.
 * createBitmap and saveBitmap prepare images for image shares, with saveBitmap using
 * ShareManager's application context when it has one.
 */
package com.share.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

/**
 * Entry point of the share library for the app's screens: sends a ShareContent to one platform
 * (through ShareUtil and the channel classes), renders views to bitmaps for image shares, and
 * reads or starts third-party authorization through the share SDK.
 */
public final class ShareDispatcher {

    /**
     * Supplies the image of a share when the content carries none; asked only when needed.
     */
    public interface ShareBitmapProvider extends ShareUtil.BitmapProvider {
        Bitmap getBitmap();
    }

    /**
     * A ShareBitmapProvider that renders a fresh image on every call.
     */
    public interface ImageProvider extends ShareBitmapProvider {
    }

    private ShareDispatcher() {
    }

    /**
     * Same as the five-argument share, with no listener.
     */
    public static void share(Context context, ShareContent content, SharePlatform platform,
                             ShareBitmapProvider bitmapProvider) {
        share(context, content, platform, bitmapProvider, null);
    }

    public static void share(Context context, ShareContent content, SharePlatform platform,
                             final ShareBitmapProvider bitmapProvider, OnShareListener listener) {
        // A null context or platform returns silently, and the listener hears nothing.
        if (context == null || platform == null) {
            return;
        }
        // -1 means ShareUtil has no channel for this name and label. A short toast is shown and
        // the share stops without a listener call.
        int shareType = ShareUtil.platformTypeOf(new ShareTarget(platform.getName(), platform.getShowName()));
        if (shareType == -1) {
            Toast.makeText(context, "不支持该类型分享!", Toast.LENGTH_SHORT).show();
            return;
        }
        // A null provider stays null. Otherwise the adapter forwards each getBitmap call to the
        // caller's provider.
        ShareUtil.BitmapProvider provider = null;
        if (bitmapProvider != null) {
            provider = new ShareUtil.BitmapProvider() {
                @Override
                public Bitmap getBitmap() {
                    return bitmapProvider.getBitmap();
                }
            };
        }
        // A null content reaches doShare as a null ShareData.
        ShareUtil.doShare(context, toShareData(content), shareType, provider, listener);
    }

    /**
     * ShareContent in the form the channel classes read.
     */
    public static ShareData toShareData(ShareContent content) {
        // Copies the resolved values into a new ShareData, so the synonym fields themselves are
        // not carried over. The kind is copied only when it is non-zero. For example, type 2 sets
        // data.shareType to 2, while a kind of 0 leaves the default of the new ShareData.
        if (content == null) {
            return null;
        }
        ShareData data = new ShareData(content.title, content.getImageLink(), content.imagePath,
                content.getBitmap(), content.getMessage(), content.getLink());
        if (content.getKind() != 0) {
            data.shareType = content.getKind();
        }
        return data;
    }

    /**
     * Draws the view, laid out at width x height, into a new bitmap.
     */
    public static Bitmap createBitmap(View view, int width, int height) {
        // Bitmap.createBitmap rejects sizes of zero or less, so each side is raised to at least 1;
        // a width of 0 gives a 1-pixel-wide bitmap. Nothing here measures or lays out the view, so
        // the caller must lay it out first. view.draw paints its current layout, and anything
        // beyond the bitmap's bounds is cut off.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Another name for createBitmap.
     */
    public static Bitmap captureView(View view, int width, int height) {
        return createBitmap(view, width, height);
    }

    /**
     * Writes the bitmap to a temporary JPEG file; returns its path, or null on failure.
     */
    public static String saveBitmap(Bitmap bitmap) {
        // A null bitmap yields null and writes no file.
        if (bitmap == null) {
            return null;
        }
        // Prefers ShareUtil's own file location when ShareManager has an application context. If
        // that call throws, the bitmap is written to the JVM temp directory instead.
        Context context = ShareManager.getInstance().getAppContext();
        if (context != null) {
            try {
                return ShareUtil.saveBitmapToFile(context, bitmap);
            } catch (Exception e) {
                // falls back to the temp directory below
            }
        }
        FileOutputStream out = null;
        try {
            // The name comes from the current milliseconds, so two saves in the same millisecond
            // write the same file.
            File file = new File(System.getProperty("java.io.tmpdir"), "tempshare" + System.currentTimeMillis() + ".jpg");
            out = new FileOutputStream(file);
            // JPEG at quality 90 does not keep transparency.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Any failure while opening or writing returns null. The finally block closes the
            // stream whether or not writing succeeded and ignores errors from close.
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Starts authorization of the platform; the result goes to the listener. Returns the account
     * already held when the platform is still authorized, else null.
     */
    public static PlatformAccount authorize(Context context, SharePlatform platform, PlatformActionListener listener) {
        if (platform == null) {
            return null;
        }
        // A name the share SDK does not know gives a null Platform, and the overload below then
        // returns null.
        return authorize(context, ShareSDK.getPlatform(platform.getName()), listener);
    }

    public static PlatformAccount authorize(Context context, Platform platform, PlatformActionListener listener) {
        if (platform == null) {
            return null;
        }
        // When the stored authorization is valid and has a user id, the account returns at once
        // and the listener is not called. A valid authorization with no stored user id still
        // starts a new authorization.
        if (platform.isAuthValid()) {
            PlatformAccount account = accountOf(platform);
            if (account != null) {
                return account;
            }
        }
        // The listener is set before authorize, so the asynchronous result reaches it. The null
        // return tells the caller to wait for that result.
        platform.setPlatformActionListener(listener);
        platform.authorize();
        return null;
    }

    public static void removeAuthorize(Context context, SharePlatform platform, PlatformActionListener listener) {
        if (platform == null) {
            return;
        }
        Platform sdkPlatform = ShareSDK.getPlatform(platform.getName());
        if (sdkPlatform == null) {
            return;
        }
        // A null listener keeps whatever listener the platform already had.
        if (listener != null) {
            sdkPlatform.setPlatformActionListener(listener);
        }
        // An unauthorized platform is left as it is.
        if (sdkPlatform.isAuthValid()) {
            sdkPlatform.removeAccount(true);
        }
    }

    /**
     * Account held for the named platform, or null when it is not authorized.
     */
    public static PlatformAccount getSavedAccount(Context context, String platformName) {
        // Only reads stored authorization and never starts one. A null or empty name, an unknown
        // platform, or an invalid authorization gives null.
        if (TextUtils.isEmpty(platformName)) {
            return null;
        }
        Platform platform = ShareSDK.getPlatform(platformName);
        if (platform == null || !platform.isAuthValid()) {
            return null;
        }
        return accountOf(platform);
    }

    /**
     * Another name for getSavedAccount.
     */
    public static PlatformAccount getAccount(Context context, String platformName) {
        return getSavedAccount(context, platformName);
    }

    /**
     * The platform's account when it is authorized; otherwise authorization is started (the
     * listener hears the result) and null is returned.
     */
    public static PlatformAccount getAccount(Context context, Platform platform, PlatformActionListener listener) {
        return authorize(context, platform, listener);
    }

    /**
     * Sign-in with a platform: the held account at once, or null while authorization runs.
     */
    public static PlatformAccount loginPlatform(Context context, String platformName, PlatformActionListener listener) {
        // A null or empty name returns null without starting anything; otherwise this behaves as
        // authorize.
        if (TextUtils.isEmpty(platformName)) {
            return null;
        }
        return authorize(context, ShareSDK.getPlatform(platformName), listener);
    }

    /**
     * No stored data, or an empty user id, means there is no account. The nickname is read from
     * the stored value under the key "nickname".
     */
    private static PlatformAccount accountOf(Platform platform) {
        PlatformDb db = platform.getDb();
        if (db == null || TextUtils.isEmpty(db.getUserId())) {
            return null;
        }
        PlatformAccount account = new PlatformAccount();
        account.token = db.getToken();
        account.userId = db.getUserId();
        account.nickname = db.get("nickname");
        account.name = platform.getName();
        account.platformName = platform.getName();
        return account;
    }
}
