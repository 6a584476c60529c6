/*
 * Immutable pair of the target Uri and a request code, both set once in the constructor.
 */
package com.meituan.android.mrn.config;

import android.net.Uri;

/** A page route an MRN container is asked to open. */
public class RouteRequest {

    public final Uri uri;
    public final int requestCode;

    public RouteRequest(Uri uri, int requestCode) {
        this.uri = uri;
        this.requestCode = requestCode;
    }
}
