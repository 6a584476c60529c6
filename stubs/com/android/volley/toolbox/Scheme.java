// Stand-in for the app's fork of Volley (com.android.volley); its listeners carry onResponse, onErrorResponse and onStart, unlike the published Volley.
// Scheme: the kind of an image address (http, https, file, content, assets, drawable), read from its prefix.
package com.android.volley.toolbox;

import java.util.Locale;

public enum Scheme {
    HTTP("http"), HTTPS("https"), FILE("file"), CONTENT("content"), ASSETS("assets"), DRAWABLE("drawable"), UNKNOWN("");

    private final String scheme;
    private final String uriPrefix;

    Scheme(String scheme) {
        this.scheme = scheme;
        this.uriPrefix = scheme + "://";
    }

    /** The scheme of uri, UNKNOWN if it has none of these. */
    public static Scheme ofUri(String uri) {
        if (uri != null) {
            for (Scheme s : values()) {
                if (s != UNKNOWN && s.belongsTo(uri)) {
                    return s;
                }
            }
        }
        return UNKNOWN;
    }

    private boolean belongsTo(String uri) {
        return uri.toLowerCase(Locale.US).startsWith(uriPrefix);
    }

    /** path with this scheme's prefix, e.g. FILE.wrap("/sdcard/a.jpg") is "file:///sdcard/a.jpg". */
    public String wrap(String path) {
        return uriPrefix + path;
    }

    /** uri without this scheme's prefix. */
    public String crop(String uri) {
        if (!belongsTo(uri)) {
            throw new IllegalArgumentException(String.format("URI [%1$s] doesn't have expected scheme [%2$s]", uri, scheme));
        }
        return uri.substring(uriPrefix.length());
    }
}
