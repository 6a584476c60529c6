package com.dianping.titans.js.jshandler;

/** Bridge handler facts shared by the containers. */
public interface JsHandler {

    /** Which kind of container a bridge call came from. */
    enum Source {
        WEB,
        MRN
    }
}
