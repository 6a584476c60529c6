/*
 * How a page host shows or hides the bar, sets the title and gets the view to lay out.
 */
package com.dianping.titans.ui;

import android.view.View;

/** The title bar of a web page, as the page and the host drive it. */
public interface ITitleBar {
    void showTitleBar(boolean show);

    void setWebTitle(String title);

    View getView();
}
