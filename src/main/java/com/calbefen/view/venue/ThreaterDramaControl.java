/*
 * Describes what a theatre's featured-dramas page must provide: its root view and list adapter,
 * loading of the theatre's ads and its dramas (with isFirst for the first load), and onDestory for
 * teardown.
 */
package com.calbefen.view.venue;

import android.view.View;

import com.calbefen.adapter.HotShowAdapter;

/**
 * The featured-dramas page of a theatre's detail: its view, its list adapter, loading of the
 * theatre's ads and dramas, and cleanup when the page goes away.
 */
public interface ThreaterDramaControl {
    HotShowAdapter getAdapter();

    void loadAds(String theatreId);

    void loadDramas(String id, boolean isFirst);

    View getView();

    void onDestory();
}
