// Stand-in for the app's fork of Volley (com.android.volley); its listeners carry onResponse, onErrorResponse and onStart, unlike the published Volley.
// s: VolleyError as the shrunk build names it; every error the queue delivers is an s.
package com.android.volley;

public class s extends VolleyError {
    public s() {
    }

    public s(NetworkResponse response) {
        super(response);
    }

    public s(String message) {
        super(message);
    }

    public s(String message, Throwable cause) {
        super(message, cause);
    }

    public s(Throwable cause) {
        super(cause);
    }

    /** The error itself if it is an s, else an s carrying its message, cause and response. */
    static s of(VolleyError e) {
        if (e instanceof s) {
            return (s) e;
        }
        s wrapped = e.networkResponse != null ? new s(e.networkResponse) : new s(e.getMessage(), e);
        wrapped.setNetworkTimeMs(e.getNetworkTimeMs());
        return wrapped;
    }
}
