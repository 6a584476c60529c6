package com.calrevex.activity.movie.music.qqmusic;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

/**
 * GET request whose response body Gson turns into type T.
 */
public class QQMusicRequest<T> extends JsonRequest<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Gson mGson;
    private Type mType;

    public QQMusicRequest(Gson gson, Type type, String url, Response.Listener<T> listener) {
        // Method 0 is GET, and the null body means nothing is sent. The super call must come
        // first, so it runs even when a patch takes over the rest.
        super(0, url, null, listener);
        if (PatchProxy.isSupport(new Object[]{gson, type, url, listener}, this, changeQuickRedirect, false, "3369a88d02e6ce6f204c1ccdf8ac6ee7", 6917529027641081856L, new Class[]{Gson.class, Type.class, String.class, Response.Listener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{gson, type, url, listener}, this, changeQuickRedirect, false, "3369a88d02e6ce6f204c1ccdf8ac6ee7", new Class[]{Gson.class, Type.class, String.class, Response.Listener.class}, Void.TYPE);
            return;
        }
        // These stay unset when a patch handled the constructor.
        mGson = gson;
        mType = type;
    }

    @Override
    public Response<T> parseNetworkResponse(NetworkResponse response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "c74fb1c7632affbe4026ad13dbd54984", 4611686018427387904L, new Class[]{NetworkResponse.class}, Response.class)) {
            return (Response<T>) PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "c74fb1c7632affbe4026ad13dbd54984", new Class[]{NetworkResponse.class}, Response.class);
        }
        try {
            // Fall back to UTF-8 when the headers name no charset.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            return Response.success(mGson.fromJson(json, mType), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}
