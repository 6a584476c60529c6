package unnamed;

import com.android.volley.Response;
import com.calrevex.model.Feed;
import com.calrevex.net.ApiRequest;

import java.util.Map;

/** An open api call whose XML answer is read by the parser of its type (see ApiRequest). */
public class GewaraRequest extends ApiRequest<Feed> {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public GewaraRequest(int type, Map<String, String> params, Response.Listener listener) {
        super(type, params, (Response.Listener<Feed>) listener);
    }
}
