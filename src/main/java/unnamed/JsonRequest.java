/*
 * Same shape as JsonApiRequest: the constructor takes Class<? extends T>, and the unchecked cast
 * only satisfies ApiRequest's Class<T> parameter. Loading and parsing are ApiRequest's.
 */
package unnamed;

import com.android.volley.Response;
import com.calrevex.net.ApiRequest;

import java.util.Map;

/** An open api call whose JSON answer is read by Gson into the class (see ApiRequest). */
public class JsonRequest<T> extends ApiRequest<T> {

    @SuppressWarnings("unchecked")
    public JsonRequest(Class<? extends T> cls, Map<String, String> params, Response.Listener<T> listener) {
        super((Class<T>) cls, params, listener);
    }
}
