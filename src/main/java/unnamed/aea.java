package unnamed;

import com.android.volley.Response;
import com.calrevex.net.ApiRequest;

import java.util.Map;

/**
 * An api call whose answer is parsed by the handler of its type (shrunk name of {@link ApiRequest}).
 */
public class aea<T> extends ApiRequest<T> {
    public aea(int type, Map<String, String> params, Response.Listener<T> listener) {
        super(type, params, listener);
    }
}
