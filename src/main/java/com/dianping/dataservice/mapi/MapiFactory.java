package com.dianping.dataservice.mapi;

import android.content.Context;

/**
 * Source of the "mapi" (mobile API) request service that MRN and Titans pages use for the
 * host's signed API calls.
 */
public interface MapiFactory {
    /** The service to send mapi requests with; null when the host offers none. */
    Object getMapiService(Context context);
}
