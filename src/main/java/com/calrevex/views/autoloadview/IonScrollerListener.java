package com.calrevex.views.autoloadview;

/**
 * Scroll show/hide signals, one for the view, one for the activity.
 */
public interface IonScrollerListener {
    void onScrollShow(boolean show);
    void onActivityScrollShow(boolean show);
}
