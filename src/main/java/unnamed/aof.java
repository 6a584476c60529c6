package unnamed;

import com.android.volley.Response;
import com.calrevex.net.ApiRequest;

import java.util.Map;

/**
 * An api call whose JSON answer is read into a class (shrunk name of {@link ApiRequest}).
 */
public class aof<T> extends ApiRequest<T> {
    public aof(Class<T> type, Map<String, String> params, Response.Listener<T> listener) {
        super(type, params, listener);
    }
}
