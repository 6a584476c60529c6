/*
 * Holds a page's fixed numeric id and its replaceable root view. The id is the key PageManager
 * stores the page under.
 */
package com.meituan.msi.page;

import android.view.View;

/**
 * A page of a container, by id, with its root view.
 */
public class Page {
    public final int id;
    public View rootView;

    public Page(int id, View rootView) {
        this.id = id;
        this.rootView = rootView;
    }

    public int getId() {
        return id;
    }

    public View getRootView() {
        return rootView;
    }
}
