// Stand-in for the app's fork of Volley (com.android.volley); its listeners carry onResponse, onErrorResponse and onStart, unlike the published Volley.
// Network: performs a request and returns the raw answer.
package com.android.volley;

public interface Network {
    NetworkResponse performRequest(Request<?> request) throws VolleyError;
}
