// Stand-in for the app's fork of Volley (com.android.volley); its listeners carry onResponse, onErrorResponse and onStart, unlike the published Volley.
// n: Response as the shrunk build names it; n.a is its listener, n.b a download progress listener.
package com.android.volley;

public final class n {
    private n() {
    }

    public interface a<T> extends Response.Listener<T> {
    }

    public interface b {
        /** fraction is between 0 and 1. */
        void onProgress(float fraction);
    }
}
