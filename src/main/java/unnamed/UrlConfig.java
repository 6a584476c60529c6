/*
 * Builds web page addresses by appending fixed paths to ShareUrls.baseUrl.
 */
package unnamed;

import com.calrevex.net.ShareUrls;

/**
 * Addresses of the app's own web pages.
 */
public final class UrlConfig {
    private UrlConfig() {
    }

    /** The red-packet page of the app's web site. */
    public static String getRedPackUrl() {
        // The base is read on every call, so a change to it applies to the next address.
        return ShareUrls.baseUrl + "/touch/redpack/index.xhtml";
    }
}
