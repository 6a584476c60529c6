/*
 * Builds a theatre's page address by appending the id, as given, as the theatreid value of a
 * relative path that ShareUrls.buildUrl completes.
 */
package unnamed;

import com.calrevex.net.ShareUrls;

/** Addresses of shared pages. */
public final class ShareUtils {
    private ShareUtils() {
    }

    /** The page of a theatre. */
    public static String getShareUrl(String theatreId) {
        return ShareUrls.buildUrl("drama/theatreDetail.xhtml?theatreid=" + theatreId);
    }
}
