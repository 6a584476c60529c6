/*
 * Normalizes image addresses through one method, toAbsolute, which every alias here calls:
 * absolute and local addresses pass through, protocol-relative ones get http, and bare paths are
 * joined to an image host chosen from the current api base. The other members give fixed thumbnail
 * sizes, an empty suffix and URL encoding and decoding; nothing is cached, so the host is reread
 * on each call.
 */
package com.calrevex.util;

import android.net.Uri;

import com.calrevex.net.ShareUrls;

/**
 * Turns the image paths the api returns (relative like "images/movie/201612/a.jpg", protocol
 * relative, or already absolute) into addresses on the image host.
 */
public final class UrlUtils {

    public static final String IMAGE_HOST = "http://img.images.example";
    public static final String TEST_IMAGE_HOST = "http://imgtest.images.example";

    /** Size of the wala picture thumbnails. */
    public static final int IMAGE_WIDTH = 300;
    /**
     * Fixed sizes that getImageWidth and getImageHeight return; nothing in this class applies them
     * to an address.
     */
    public static final int IMAGE_HEIGHT = 300;

    private UrlUtils() {
    }

    /** The image host follows the api site: a test site uses the test image host. */
    public static String getImageHost() {
        // Checked on every call, so changing ShareUrls.baseUrl at run time switches the host; any
        // base containing "test" anywhere counts.
        return ShareUrls.baseUrl.contains("test") ? TEST_IMAGE_HOST : IMAGE_HOST;
    }

    /** Absolute address of an image path; null or blank gives "". */
    public static String toAbsolute(String url) {
        if (url == null) {
            return "";
        }
        // Trimmed first so surrounding spaces neither defeat the prefix checks nor end up in the
        // address.
        String u = url.trim();
        if (u.length() == 0) {
            return "";
        }
        // Lowercased only for the scheme checks; the returned address keeps its original case.
        String lower = u.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("file://")
                || lower.startsWith("content://") || lower.startsWith("data:")) {
            return u;
        }
        if (u.startsWith("//")) {
            return "http:" + u;
        }
        // Example: "images/movie/a.jpg" becomes the image host plus "/images/movie/a.jpg"; a
        // leading slash is not doubled.
        return getImageHost() + (u.startsWith("/") ? u : "/" + u);
    }

    /** Suffix the parsers append to logos; the host serves logos as stored, so it is empty. */
    public static String getImageSuffix() {
        return "";
    }

    public static String c() {
        return getImageSuffix();
    }

    /**
     * All the following aliases return exactly toAbsolute's result; none resizes or picks a
     * variant despite its name.
     */
    public static String getImageUrl(String url) { return toAbsolute(url); }
    public static String toImageUrl(String url) { return toAbsolute(url); }
    public static String formatUrl(String url) { return toAbsolute(url); }
    public static String formatImageUrl(String url) { return toAbsolute(url); }
    public static String getPosterUrl(String url) { return toAbsolute(url); }
    public static String getLogoUrl(String url) { return toAbsolute(url); }
    public static String getShareImageUrl(String url) { return toAbsolute(url); }
    public static String getShareLogoUrl(String url) { return toAbsolute(url); }
    public static String getShareThumbUrl(String url) { return toAbsolute(url); }
    public static String toFullUrl(String url) { return toAbsolute(url); }
    public static String j(String url) { return toAbsolute(url); }
    public static String getPreviewUrl(String url) { return toAbsolute(url); }
    public static String getHeadUrl(String url) { return toAbsolute(url); }
    public static String getHeadLogoUrl(String url) { return toAbsolute(url); }
    public static String getAvatarUrl(String url) { return toAbsolute(url); }
    public static String toAbsoluteUrl(String url) { return toAbsolute(url); }
    public static String buildUrl(String url) { return toAbsolute(url); }
    public static String getAbsoluteUrl(String url) { return toAbsolute(url); }
    public static String buildImageUrl(String url) { return toAbsolute(url); }
    public static String toUrl(String url) { return toAbsolute(url); }
    public static String getGifUrl(String url) { return toAbsolute(url); }
    public static String getSmallUrl(String url) { return toAbsolute(url); }
    public static String getThumbUrl(String url) { return toAbsolute(url); }
    public static String getSizedUrl(String url) { return toAbsolute(url); }
    public static String getOriginalUrl(String url) { return toAbsolute(url); }
    public static String getPictureUrl(String url) { return toAbsolute(url); }
    public static String toPictureUrl(String url) { return toAbsolute(url); }
    public static String toIconUrl(String url) { return toAbsolute(url); }
    public static String getBannerUrl(String url) { return toAbsolute(url); }
    public static String getFullImageUrl(String url) { return toAbsolute(url); }
    public static String getDramaLogoUrl(String url) { return toAbsolute(url); }
    public static String getCommentLogoUrl(String url) { return toAbsolute(url); }
    public static String getCommentPictureUrl(String url) { return toAbsolute(url); }
    public static String getAdvLogoUrl(String url) { return toAbsolute(url); }
    public static String getMovieLogoUrl(String url) { return toAbsolute(url); }
    public static String completeUrl(String url) { return toAbsolute(url); }

    /** The key a downloaded image is cached under: its absolute address. */
    public static String getCacheKey(String url) {
        // Using the normalized address means a relative and an absolute form of one picture share
        // one cache entry.
        return toAbsolute(url);
    }

    public static int getImageWidth() {
        return IMAGE_WIDTH;
    }

    public static int getImageHeight() {
        return IMAGE_HEIGHT;
    }

    /** URL-decoded text; undecodable text is returned as given. */
    public static String decode(String s) {
        // Null passes through as null, unlike encode, which turns it into "".
        if (s == null) {
            return null;
        }
        try {
            return Uri.decode(s);
        } catch (Exception e) {
            return s;
        }
    }

    /** URL-encoded as UTF-8; null gives "". */
    public static String encode(String s) {
        if (s == null) {
            return "";
        }
        try {
            // Form encoding: a space becomes "+" and reserved characters such as "/" and "&"
            // become percent escapes.
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return s;
        }
    }
}
