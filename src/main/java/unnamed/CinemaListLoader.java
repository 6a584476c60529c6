/*
 * Builds the parameter map for one page of a city's cinemas and hands it to FeedLoader with a
 * fixed feed type, which delivers the answer to the callback. cityCode and fields are sent only
 * when not null, while from and maxnum are always sent as decimal text.
 */
package unnamed;

import java.util.HashMap;

/** A page of the cinemas of a city (CinemaFeed) for the old cinema map. */
public final class CinemaListLoader {
    private static final int TYPE_CINEMAS = 7;

    private CinemaListLoader() {
    }

    public static void load(FeedCallbacks.FeedCallback callback, String cityCode, int from, int maxNum,
                            String fields) {
        HashMap<String, String> params = FeedLoader.params("com.calrevex.mobile.cinema.cinemaList");
        if (cityCode != null) {
            params.put("citycode", cityCode);
        }
        params.put("from", String.valueOf(from));
        params.put("maxnum", String.valueOf(maxNum));
        if (fields != null) {
            params.put("fields", fields);
        }
        FeedLoader.load(callback, TYPE_CINEMAS, params);
    }
}
