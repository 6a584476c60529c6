/*
 * Lets the caller ask whether the page can go back before calling goBack.
 */
package com.sankuai.titans.protocol.webcompat;

/** Back navigation of a page. */
public interface BackHandler {
    boolean canGoBack();

    void goBack();
}
