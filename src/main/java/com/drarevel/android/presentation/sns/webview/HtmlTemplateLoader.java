/*
 * Loads the hybrid HTML template from assets and parses resource file names into ResourceIdentify
 * values. The template text is held only through a SoftReference, so the garbage collector may
 * drop it under memory pressure and the next call reads it again.
 */
package com.drarevel.android.presentation.sns.webview;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

public class HtmlTemplateLoader {

    private static SoftReference<String> templateCache;

    /**
     * Splits the last path segment at its first "-" and first ".". For "path/app-v2.js" the
     * fileName is "app-v2.js", the underline index is 3 and the suffix index 6, giving name "app",
     * version "v2" and type 2. A name with no "-" keeps the whole stem and an empty version. Type
     * is 2 only for a "js" suffix, ignoring case, and 1 otherwise.
     */
    public static final ResourceIdentify parseResourceIdentity(String originUrl) {
        if (TextUtils.isEmpty(originUrl)) {
            return null;
        }

        int lastSlash = originUrl.lastIndexOf("/");
        String fileName = originUrl.substring(lastSlash + 1, originUrl.length());
        int underline = fileName.indexOf("-");
        int suffix = fileName.indexOf(".");
        String sub1 = fileName.substring(0, suffix);
        String sub2 = fileName.substring(suffix + 1, fileName.length());
        String name, version = "";
        if (underline != -1) {
            version = sub1.substring(underline + 1, suffix);
            name = sub1.substring(0, underline);
        } else {
            name = sub1;
        }
        int type = 1;
        if (sub2.equalsIgnoreCase("js")) {
            type = 2;
        }

        return new ResourceIdentify(name, version, type);
    }

    /**
     * On any failure the error is logged, "" is returned and nothing is cached, so the next call
     * tries again. The bytes are decoded as UTF-8.
     */
    public static String loadHtmlTemplate(Context context) {
        if (templateCache != null && templateCache.get() != null) {
            return templateCache.get();
        }

        String template = "";
        InputStream is = null;
        ByteArrayOutputStream baous = new ByteArrayOutputStream();

        try {
            is = new BufferedInputStream(context.getAssets().open("hybridres/template.html"));
            StreamCopier.copyStreamClamped(is, baous);
            template = new String(baous.toByteArray(), "UTF-8");
            baous.close();
            templateCache = new SoftReference<String>(template);
        } catch (Exception e) {
            Log.d("ResourceFileUtils", "getHtmlTemplate: " + e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                baous.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return template;
    }
}
