// Stand-in for the app's fork of Volley (com.android.volley); its listeners carry onResponse, onErrorResponse and onStart, unlike the published Volley.
// RetryPolicy: the time-out of each attempt and whether to try again after an error.
package com.android.volley;

public interface RetryPolicy {
    int getCurrentTimeout();

    int getCurrentRetryCount();

    /** Prepares the next attempt, or throws the error when no attempt is left. */
    void retry(VolleyError error) throws VolleyError;
}
