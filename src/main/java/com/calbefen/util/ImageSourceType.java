package com.calbefen.util;

import java.util.Locale;

/**
 * The kind of an image address, read from its scheme prefix (http, https, file, content, assets,
 * drawable); the show module's counterpart of com.android.volley.toolbox.Scheme.
 */
public enum ImageSourceType {
    HTTP("http"), HTTPS("https"), FILE("file"), CONTENT("content"), ASSETS("assets"), DRAWABLE("drawable"), UNKNOWN("");

    private final String scheme;
    private final String uriPrefix;

    ImageSourceType(String scheme) {
        this.scheme = scheme;
        // UNKNOWN's prefix is just "://", so fromUri skips it, and wrap on UNKNOWN gives "://"
        // plus the path.
        this.uriPrefix = scheme + "://";
    }

    /**
     * The type of uri, UNKNOWN when it has none of these prefixes (or is null).
     */
    public static ImageSourceType fromUri(String uri) {
        if (uri != null) {
            for (ImageSourceType type : values()) {
                if (type != UNKNOWN && type.belongsTo(uri)) {
                    return type;
                }
            }
        }
        return UNKNOWN;
    }

    public static ImageSourceType getSourceType(String uri) {
        return fromUri(uri);
    }

    private boolean belongsTo(String uri) {
        return uri.toLowerCase(Locale.US).startsWith(uriPrefix);
    }

    /**
     * path with this type's prefix, e.g. FILE.wrap("/sdcard/a.jpg") is "file:///sdcard/a.jpg".
     */
    public String wrap(String path) {
        return uriPrefix + path;
    }

    /**
     * uri without this type's prefix; an address of another type is refused.
     */
    public String stripScheme(String uri) {
        if (!belongsTo(uri)) {
            throw new IllegalArgumentException(String.format("URI [%1$s] doesn't have expected scheme [%2$s]", uri, scheme));
        }
        return uri.substring(uriPrefix.length());
    }
}
