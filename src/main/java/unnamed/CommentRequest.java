/*
 * Builds the parameter map for getCommentListV6 through FeedLoader.params and hands it to
 * FeedLoader.load with feed type 6, which delivers the parsed result to a FeedCallback. from and
 * maxNum are always sent. tag, relatedid, citycode, flag and mincommentid are sent only when
 * non-null, so a null argument leaves the key out instead of sending "null". load is a plain alias
 * for loadComments.
 */
package unnamed;

import java.util.HashMap;

/** Walas of a cinema or movie for the old detail screens (CommentFeed). */
public final class CommentRequest {
    private static final int TYPE_COMMENTS = 6;

    private CommentRequest() {
    }

    /**
     * A page of the walas about relatedId (tag "cinema", "movie" ...): flag "hot" asks for the
     * hot walas, null for the newest; minCommentId is the id of the last wala shown, null for the
     * first page.
     */
    public static void loadComments(FeedCallbacks.FeedCallback callback, String tag, String relatedId,
                                    String cityCode, String flag, int from, int maxNum, String minCommentId) {
        HashMap<String, String> params = FeedLoader.params("com.calrevex.mobile.getCommentListV6");
        // Page numbers are sent as decimal strings: from 0 and maxNum 20 become "0" and "20".
        params.put("from", String.valueOf(from));
        params.put("maxnum", String.valueOf(maxNum));
        if (tag != null) {
            params.put("tag", tag);
        }
        if (relatedId != null) {
            params.put("relatedid", relatedId);
        }
        if (cityCode != null) {
            params.put("citycode", cityCode);
        }
        if (flag != null) {
            params.put("flag", flag);
        }
        if (minCommentId != null) {
            params.put("mincommentid", minCommentId);
        }
        FeedLoader.load(callback, TYPE_COMMENTS, params);
    }

    public static void load(FeedCallbacks.FeedCallback callback, String tag, String relatedId,
                            String cityCode, String flag, int from, int maxNum, String minCommentId) {
        loadComments(callback, tag, relatedId, cityCode, flag, from, maxNum, minCommentId);
    }
}
