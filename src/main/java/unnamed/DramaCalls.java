/*
 * Shared request plumbing for the drama calls. params starts each call's map with the method, the
 * city code and, when signed in, the member code. put adds optional values. FeedListener turns a
 * Volley answer into either onSuccess or onFailure.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calrevex.CalrevexApp;
import com.calrevex.model.Feed;
import com.calrevex.util.CityUtil;
import com.calrevex.util.user.UserManager;

import java.util.HashMap;

/** The common part of the show (drama) ticket calls of AreaLoader and ReserveSubmitter. */
final class DramaCalls {
    private DramaCalls() {
    }

    static HashMap<String, String> params(String method) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("method", method);
        params.put("citycode", CityUtil.getCityCode(CalrevexApp.getAppContext()));
        if (UserManager.isLogin()) {
            // Signed-out calls carry no memberEncode key at all.
            params.put("memberEncode", UserManager.getMemberEncode());
        }
        return params;
    }

    static void put(HashMap<String, String> params, String key, String value) {
        // Null or empty values leave the key out rather than sending it blank, and any earlier
        // value under that key stays.
        if (value != null && value.length() > 0) {
            params.put(key, value);
        }
    }

    /** Success is a feed whose success() holds; anything else is a failure with its message. */
    abstract static class FeedListener<T extends Feed> implements Response.Listener<Feed> {
        @Override
        @SuppressWarnings("unchecked")
        public void onResponse(Feed response) {
            if (response != null && response.success()) {
                // Unchecked cast: the request must produce the T subclass this listener expects,
                // and nothing here checks it.
                onSuccess((T) response);
            } else {
                // A null response reports "" as its message, as does a VolleyError without a
                // message.
                onFailure(response == null ? "" : response.getErrorMsg());
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            onFailure(error == null ? "" : error.getMessage());
        }

        abstract void onSuccess(T feed);

        abstract void onFailure(String message);
    }
}
