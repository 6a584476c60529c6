// Stand-in for the app's fork of Volley (com.android.volley); its listeners carry onResponse, onErrorResponse and onStart, unlike the published Volley.
// ParseError: the response could not be parsed.
package com.android.volley;

public class ParseError extends s {
    public ParseError() {
    }

    public ParseError(NetworkResponse response) {
        super(response);
    }

    public ParseError(String message) {
        super(message);
    }

    public ParseError(Throwable cause) {
        super(cause);
    }
}
