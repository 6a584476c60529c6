/*
 * The three calls set up a screen's view: the presenter link, the root view, and then the views
 * built inside it; initView comes last since it needs the root.
 */
package com.calrevex.activity.drama.view;

import android.view.View;

import com.calrevex.activity.drama.presenter.DramaPresenter;

/**
 * View half of an ActivityPresenterImpl screen. It is created by reflection (so it needs a no-arg
 * constructor), then attached to its presenter, given the activity's root layout, and asked to
 * build its views.
 */
public interface DramaView {
    void attach(DramaPresenter presenter);

    void setRootView(View rootView);

    void initView();
}
