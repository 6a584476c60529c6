package com.drarevel.android.image.service.quality;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class ImageUrlUtils {

    /**
     * The default scale is 1, so scaleSizes leaves sizes unchanged until this is replaced. It is
     * static, so a replacement affects every caller.
     */
    public static ScaleProvider scaleProvider = new ScaleProvider() {
        @Override
        public double getScale() {
            return 1;
        }
    };

    /**
     * An empty URL or empty spec returns the URL unchanged.
     */
    public static String resizeBySpec(String oriUrl, String spec) {
        if (TextUtils.isEmpty(oriUrl)) {
            return oriUrl;
        }
        if (TextUtils.isEmpty(spec)) {
            return oriUrl;
        }
        return resizeWithSpec(oriUrl, spec);
    }

    public static String resizeWithSizes(String oriUrl, int[] sizes) {
        return resizeUrl(oriUrl, false, sizes);
    }

    public static String replaceTransformSuffix(String oriUrl, String transformSuffix) {
        return oriUrl.replace(oriUrl.substring(oriUrl.indexOf("@")), transformSuffix);
    }

    public static String replaceSuffixWithSize(String oriUrl, String sizeSpec) {

        return resizeUrlWithSizes(oriUrl, parseSizeSpec(sizeSpec));
    }

    @SuppressLint("PrimitiveParseDetector")
    public static int[] parseSizeSpec(String sizeSpec) {
        int[] sizes = new int[2];
        if (!TextUtils.equals(sizeSpec, "/") && !TextUtils.isEmpty(sizeSpec)) {
            Integer width = Integer.valueOf(sizeSpec.substring(1, sizeSpec.indexOf(".")));
            Integer height = Integer.valueOf(sizeSpec.substring(sizeSpec.indexOf(".") + 1, sizeSpec.length() - 1));
            sizes[0] = width.intValue();
            sizes[1] = height.intValue();
        }
        return sizes;

    }

    /**
     * sizes must not be null. Other hosts pass through unchanged, and cloud hosts get a query
     * string. The remaining hosts get ".webp" before the suffix.
     */
    public static String resizeUrl(String oriUrl, boolean toWebp, int[] sizes) {
        if (!TextUtils.isEmpty(oriUrl) && sizes.length >= 1) {
            if (!isMeituanHost(oriUrl) && !isQcloudHost(oriUrl)) {
                return oriUrl;
            } else if (isQcloudHost(oriUrl)) {
                return resizeWithMogr(oriUrl, sizes, toWebp);
            } else {
                oriUrl = toWebpUrl(oriUrl);
                return resizeUrlInternal(oriUrl, toWebp, sizes);
            }
        } else {
            return oriUrl;
        }
    }

    public static String resizeUrlDefault(String oriUrl, int[] sizes) {
        return resizeUrlInternal(oriUrl, false, sizes);
    }

    /**
     * True when the first path segment after ".net/" has no dot, e.g. "a.net/w/p.jpg" is true and
     * "a.net/p.jpg" is false.
     */
    public static boolean isNetPathStyle(String path) {
        if (path.contains(".net/")) {
            String temp = path.substring(path.indexOf(".net/") + 5);
            String[] sub = temp.split("/");
            return !sub[0].contains(".");
        } else {
            return false;
        }

    }


    public static boolean isQcloudHost(String oriUrl) {
        String host = Uri.parse(oriUrl).getHost();
        if (!TextUtils.isEmpty(host))
            return host.contains("pipi.cn") || host.contains("myqcloud.com");
        else
            return false;
    }

    //Trans size spec to url
    public static String resizeUrlInternal(String oriUrl, boolean toWebp, int[] sizes) {
        if (!TextUtils.isEmpty(oriUrl) && sizes != null && sizes.length >= 1) {
            // The URL is decoded first, so the result comes back decoded even when it is not
            // resized.
            String url = Uri.decode(oriUrl);
            int length;
            // Testing for "http" already covers "https".
            if (url.contains("http") || url.contains("https")) {
                if (!isMeituanHost(url) && !isQcloudHost(url)) {
                    return url;
                }

                if (isQcloudHost(url)) {
                    return resizeWithMogr(url, sizes, toWebp);
                }

                // Copy first, because scaleSizes rewrites its array in place and must not change
                // the caller's sizes.
                length = sizes.length;
                int[] newSizes = new int[length];
                System.arraycopy(sizes, 0, newSizes, 0, length);
                int[] scaledSizes = scaleSizes(newSizes);
                String newSuffix = buildTransformSuffix(scaledSizes, toWebp);
                if (url.contains("@")) {
                    url = replaceTransformSuffix(url, newSuffix);
                } else {
                    url = url + newSuffix;
                }
                // The "/w.h/" placeholder is dropped here because the size now lives in the "@"
                // suffix.
                return url.contains("/w.h/") ? url.replace("/w.h/", "/") : url;
            } else {
                return url;
            }
        } else {
            return oriUrl;
        }
    }

    public static String resizeUrlWithSizes(String oriUrl, int[] sizes) {
        return resizeWithMogr(oriUrl, sizes, false);
    }

    /**
     * Cloud hosts take the size as a query string without scaling. Other hosts get the scaled
     * "/W.H/" segment in the path.
     */
    public static String resizeWithSpec(String oriUrl, String spec) {
        if (oriUrl.contains("http") || oriUrl.contains("https")) {
            if (isQcloudHost(oriUrl)) {
                return replaceSuffixWithSize(oriUrl, spec);
            } else {
                int[] sizes = parseSizeSpec(spec);
                int[] mSizes = scaleSizes(sizes);
                spec = buildSizeSpec(mSizes);
                if (oriUrl.contains("/w.h/")) {
                    oriUrl = oriUrl.replace("/w.h/", spec);
                } else if (isNetPathStyle(oriUrl)) {
                    // Inserts the size as the first path segment, e.g. "x.net/img/a.jpg" with
                    // "/200.150/" gives "x.net/200.150/img/a.jpg".
                    oriUrl = oriUrl.replace(".net/", ".net" + spec);
                }
                return oriUrl;
            }
        } else {
            return oriUrl;
        }
    }

    public static String buildSizeSpec(int[] sizes) {
        return "/" + sizes[0] + "." + sizes[1] + "/";
    }

    //judge meituan host
    public static boolean isMeituanHost(String oriUrl) {
        String host = Uri.parse(oriUrl).getHost();
        if (!TextUtils.isEmpty(host)) {
            return host.contains("meituan") || host.contains("sankuai");
        } else {
            return false;
        }
    }

    /**
     * The extension is appended, never swapped, e.g. "a.jpg" gives "a.jpg.webp". Below API 18,
     * URLs ending in "png" are kept as they are.
     */
    public static String toWebpUrl(String oriUrl) {
        if (!TextUtils.isEmpty(oriUrl) && !isQcloudHost(oriUrl)) {
            if (oriUrl.toLowerCase().endsWith(".webp")) {
                return oriUrl;
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 && oriUrl.toLowerCase().endsWith("png")) {
                return oriUrl;
            } else {
                return oriUrl + ".webp";
            }
        } else {
            return oriUrl;
        }
    }


    //get the Transform string
    public static String buildTransformSuffix(int[] sizes, boolean toWebp) {
        String quality;
        // One entry gives width only, two give width and height, and three let sizes[2] pick a
        // variant. Any other length gives an empty suffix.
        switch (sizes.length) {
            case 1:
                quality = "@" + toPixels(sizes[0], toWebp) + "w_1l";
                break;
            case 2:
                quality = "@" + toPixels(sizes[0], toWebp) + "w_" + toPixels(sizes[1], toWebp) + "h_1e_1l_1c";
                break;
            case 3:
                switch (sizes[2]) {
                    case 1:
                        quality = "@" + toPixels(sizes[0], toWebp) + "w_" + toPixels(sizes[1], toWebp) + "h_1e_1l%7C1sc";
                        break;
                    case 2:
                        quality = "@" + toPixels(sizes[0], toWebp) + "w_" + toPixels(sizes[1], toWebp) + "h_0e_1l";
                        break;
                    default:
                        quality = "@" + toPixels(sizes[0], toWebp) + "w_" + toPixels(sizes[1], toWebp) + "h_1e_1l";
                }
                break;
            default:
                quality = "";
        }
        return quality;
    }

    // scale the size spec
    public static int[] scaleSizes(int[] specs) {
        if (specs == null) {
            return specs;
        }
        double scale = scaleProvider.getScale();
        for (int i = 0; i < specs.length; i++) {
            if (i < 2) {
                specs[i] = (int) Math.round((double) specs[i] * scale);
            }
        }
        return specs;
    }


    //to pixels, unless the raw value is wanted
    public static int toPixels(float value, boolean isWebP) {

        // With the flag set, values are treated as pixels already and only truncated. Otherwise dp
        // becomes px by system density, e.g. 100 at density 2.0 gives 200.
        if (isWebP) {
            return (int) value;
        } else {
            return (int) convertDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().getDisplayMetrics());
        }

    }

    public static float convertDimension(int unit, float value,
                                         DisplayMetrics metrics) {
        float result = 0;
        switch (unit) {
            case TypedValue.COMPLEX_UNIT_DIP:
            case TypedValue.COMPLEX_UNIT_SP:
                result = TypedValue.applyDimension(unit, value, metrics);
                break;
            // 6 and 7 convert pixels back by density and scaled density
            case 6:
                result = value / metrics.density;
                break;
            case 7:
                result = value / metrics.scaledDensity;
                break;
            // Any other unit returns 0.
            default:
                break;
        }
        return result;
    }


    /**
     * Support unified static domain names based on Tencent Cloud
     */
    public static String resizeWithMogr(String oriUrl, int[] sizes, boolean toWebp) {
        String query = "";
        // An existing imageMogr2 or imageView2 query is stripped only when it directly follows
        // "?", so the new query replaces it rather than stacking.
        if (!TextUtils.isEmpty(oriUrl) && (oriUrl.contains("imageMogr2") || oriUrl.contains("imageView2"))) {
            int start = oriUrl.indexOf("?");
            if (start != -1) {
                String queryString = oriUrl.substring(start + 1);
                if (!TextUtils.isEmpty(queryString) && (queryString.startsWith("imageMogr2") || queryString.startsWith("imageView2"))) {
                    oriUrl = oriUrl.substring(0, start);
                }
            }
        }

        // One entry gives a square crop, e.g. {100, 80} with toWebp true gives
        // "?imageMogr2/thumbnail/!100x80r|imageMogr2/cut/100x80/gravity/center". Lengths outside 1
        // to 3 append nothing.
        switch (sizes.length) {
            case 1:
                query = "?imageMogr2/thumbnail/" + toPixels(sizes[0], toWebp) + "x" + toPixels(sizes[0], toWebp) +
                        "|imageMogr2/cut/" + toPixels(sizes[0], toWebp) + "x" + toPixels(sizes[0], toWebp) + "/gravity/center";
                break;
            case 2:
                query = "?imageMogr2/thumbnail/!" + toPixels(sizes[0], toWebp) + "x" + toPixels(sizes[1], toWebp) + "r" +
                        "|imageMogr2/cut/" + toPixels(sizes[0], toWebp) + "x" + toPixels(sizes[1], toWebp) +
                        "/gravity/center";
                break;
            case 3:
                switch (sizes[2]) {
                    case 1:
                        query = "?imageMogr2/scrop/" + toPixels(sizes[0], toWebp) + "x" + toPixels(sizes[1], toWebp) + "/gravity/center";
                        break;
                    case 2:
                        query = "?imageMogr2/thumbnail/" + toPixels(sizes[0], toWebp) + "x" + toPixels(sizes[1], toWebp) + "|" +
                                "imageMogr2/cut/" + toPixels(sizes[0], toWebp) + "x" + toPixels(sizes[1], toWebp) + "/" +
                                "gravity/center";
                        break;
                    default:
                        query = "?imageMogr2/thumbnail/" + toPixels(sizes[0], toWebp) + "x" + toPixels(sizes[1], toWebp) + ">" +
                                "|imageMogr2/cut/" + toPixels(sizes[0], toWebp) + "x" + toPixels(sizes[1], toWebp) + "/" +
                                "gravity/center";
                }
        }
        return oriUrl + query;
    }

}
