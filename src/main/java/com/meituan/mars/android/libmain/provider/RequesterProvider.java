/*
 * Static holder for the NetworkRequester; it stays null until setRequester runs, and a later call
 * replaces it for all readers.
 */
package com.meituan.mars.android.libmain.provider;

/**
 * The network requester handed in at initialisation, for parts that are built without one.
 */
public class RequesterProvider {
    public static volatile NetworkRequester requester;

    public static void setRequester(NetworkRequester networkRequester) {
        requester = networkRequester;
    }

    public static NetworkRequester getNetworkRequester() {
        return requester;
    }
}
