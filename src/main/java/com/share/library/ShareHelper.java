/*
 * Thin facade over ShareDispatcher: share and createBitmap delegate directly. It adds
 * compressBitmap, which turns a bitmap into JPEG bytes for ShareContent.imageData. Both provider
 * interfaces extend ShareDispatcher.ShareBitmapProvider, so an implementation of either can be
 * passed to share.
 */
package com.share.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
 * The name under which the app's detail screens call the share library: the same operations as
 * ShareDispatcher, plus the bitmap-provider types those screens implement.
 */
public final class ShareHelper {

    /**
     * Supplies the image of a share when the content carries none.
     */
    public interface BitmapProvider extends ShareDispatcher.ShareBitmapProvider {
    }

    /**
     * Renders the image of a share (a poster laid out from a view) when it is asked for.
     */
    public interface ShareBitmapFactory extends ShareDispatcher.ShareBitmapProvider {
    }

    /**
     * Set by a screen just before it shares a red packet, so that the share in progress is known to
     * be a red packet share.
     */
    public static boolean redPackMode;

    private ShareHelper() {
    }

    /**
     * Same as the five-argument share, with no listener.
     */
    public static void share(Context context, ShareContent content, SharePlatform platform,
                             ShareDispatcher.ShareBitmapProvider bitmapProvider) {
        ShareDispatcher.share(context, content, platform, bitmapProvider, null);
    }

    public static void share(Context context, ShareContent content, SharePlatform platform,
                             ShareDispatcher.ShareBitmapProvider bitmapProvider, OnShareListener listener) {
        ShareDispatcher.share(context, content, platform, bitmapProvider, listener);
    }

    /**
     * Draws the view, laid out at width x height, into a new bitmap.
     */
    public static Bitmap createBitmap(View view, int width, int height) {
        return ShareDispatcher.createBitmap(view, width, height);
    }

    /**
     * The bitmap as JPEG bytes at quality 85 (for ShareContent.imageData); null for a null bitmap.
     */
    public static byte[] compressBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Builds a new byte array on every call, at quality 85 with no size limit. Transparency is
        // not kept, because the output is JPEG.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
