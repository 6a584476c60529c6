package com.dianping.titans.js;

import android.app.Activity;
import android.content.Context;

/** The container (web page or MRN page) bridge calls come from. */
public interface JsHost {
    Context getContext();

    Activity getActivity();

    /** Sends an event (named by types) to the page. */
    void publish(String types);
}
