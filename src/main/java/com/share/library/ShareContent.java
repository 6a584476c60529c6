/*
 * Extends ShareData with many synonymous public fields, and the getters reduce each group to one
 * value. Screens set whichever fields they like. ShareDispatcher.toShareData then calls
 * getMessage, getLink, getImageLink, getBitmap and getKind to build the plain ShareData that the
 * channels read.
 */
package com.share.library;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * What one share sends. The app's screens fill it under several names that mean the same thing;
 * ShareDispatcher reads each group through the getters below, first set field first:
 * <ul>
 * <li>text of the message: content, text, description, summary, subtitle</li>
 * <li>link: url, targetUrl, linkUrl, shareUrl, webpageUrl, then musicUrl</li>
 * <li>image URL: imageUrl, logo, logoUrl; local image file: imagePath</li>
 * <li>image in memory: bitmap, image, imageBitmap, thumb, then the encoded bytes imageData</li>
 * <li>kind: type, contentType, then shareType (2 shares the image alone, 5 a music page, 6 a video
 * page)</li>
 * </ul>
 * It is a ShareData (title, description, imageUrl, imagePath, bitmap, shareType are ShareData's), so
 * screens that hand ShareData to ShareUtil may hand a ShareContent; ShareUtil reads it through
 * ShareDispatcher.toShareData. Bitmaps are transient, so an intent copy carries only the texts and
 * paths.
 */
public class ShareContent extends ShareData implements Serializable {
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_MUSIC = 5;

    public String content;
    public String text;
    public String summary;
    public String subtitle;
    public String url;
    public String targetUrl;
    public String linkUrl;
    public String shareUrl;
    public String musicUrl;
    public String logo;
    public String logoUrl;
    /**
     * Not transient, unlike the Bitmap fields. After serialization, getBitmap can still decode an
     * image from these bytes even though image, imageBitmap and thumb come back null.
     */
    public byte[] imageData;
    public transient Bitmap image;
    public transient Bitmap imageBitmap;
    public transient Bitmap thumb;
    public int type;
    public int contentType;

    public ShareContent() {
    }

    /**
     * Returns the first value that is neither null nor empty, or null when all of them are. For
     * example, with content "" and text "hi", getMessage returns "hi".
     */
    private static String first(String... values) {
        for (String v : values) {
            if (!TextUtils.isEmpty(v)) {
                return v;
            }
        }
        return null;
    }

    public String getMessage() {
        return first(content, text, description, summary, subtitle);
    }

    public String getLink() {
        return first(url, targetUrl, linkUrl, shareUrl, webpageUrl, musicUrl);
    }

    public String getImageLink() {
        return first(imageUrl, logo, logoUrl);
    }

    /**
     * Returns the first non-null Bitmap field, checking ShareData's bitmap first. Only after all
     * four are null are the bytes decoded.
     */
    public Bitmap getBitmap() {
        if (bitmap != null) {
            return bitmap;
        }
        if (image != null) {
            return image;
        }
        if (imageBitmap != null) {
            return imageBitmap;
        }
        if (thumb != null) {
            return thumb;
        }
        // Each call decodes a new Bitmap. If the bytes are not a decodable image, BitmapFactory
        // returns null.
        if (imageData != null && imageData.length > 0) {
            return BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
        }
        return null;
    }

    /**
     * The music stream of a music share (kind 5); the link of the share when none was set.
     */
    public String getMusicUrl() {
        return first(musicUrl, getLink());
    }

    /**
     * The kind of share; ShareData's default kind (4) when none was set.
     */
    public int getKind() {
        // Zero means unset. For example, type 0 and contentType 5 give 5, and both at 0 fall
        // through to the inherited shareType.
        if (type != 0) {
            return type;
        }
        if (contentType != 0) {
            return contentType;
        }
        return shareType;
    }
}
