/*
 * Static helpers that leave every address to ShareUrls. They take a comment id, a movie id with a
 * source code, or fixed relative paths for the red packet and order pages.
 */
package unnamed;

import com.calrevex.net.ShareUrls;

/** Addresses of shared pages, made by {@link ShareUrls}. */
public final class ShareUrlBuilder {
    private ShareUrlBuilder() {
    }

    /** The page of a wala. */
    public static String getCommentShareUrl(String commentId) {
        // The comment id is passed on with null as the second argument to ShareUrls.
        return ShareUrls.getCommentShareUrl(commentId, null);
    }

    /** The page of a movie, shared from the given place (0 WeChat, 1 moments, 2 Weibo, 3 QQ ...). */
    public static String build(String movieId, int from) {
        return ShareUrls.getMovieUrl(movieId, from);
    }

    /** The red packet page of the activities screen. */
    public static String build() {
        return ShareUrls.buildUrl("activity/redpacket.xhtml");
    }

    /** The order page. */
    public static String getOrderUrl() {
        return ShareUrls.getOrderLink();
    }
}
