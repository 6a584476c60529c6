package com.drarevel.android.presentation.sns.webview;

import android.text.TextUtils;

public class ResourceIdentify {

    public static final int TYPE_CSS = 1;

    @ResourceType
    public final int type;
    public final String name;
    public final String suffix;

    public ResourceIdentify(String name, String suffix, @ResourceType int type) {
        this.name = name;
        this.suffix = suffix;
        this.type = type;
    }


    /**
     * Any type other than TYPE_CSS counts as JavaScript.
     */
    public String getExtension() {
        if (type == TYPE_CSS) {
            return ".css";
        } else {
            return ".js";
        }
    }

    @Override
    public String toString() {
        // Produces the cache file name: name "app", suffix "v2" and type CSS give "app-v2.css",
        // and an empty suffix gives "app.css". Both pool maps are keyed by this string.
        StringBuilder builder = new StringBuilder(name);
        if (!TextUtils.isEmpty(suffix)) {
            builder.append("-").append(suffix);
        }
        if (type == TYPE_CSS) {
            builder.append(".css");
        } else {
            builder.append(".js");
        }
        return builder.toString();
    }

    public @interface ResourceType {

    }
}
