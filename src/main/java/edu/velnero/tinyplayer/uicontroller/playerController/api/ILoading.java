package edu.velnero.tinyplayer.uicontroller.playerController.api;

import android.view.ViewGroup;

public interface ILoading {

    /**
     * Any ViewGroup is accepted, not only a FrameLayout.
     */
    void addViewTo(ViewGroup frameLayout);

    void removeViewFrom(ViewGroup frameLayout);

    void setViewVisibility(int visibility);

    void start();

    void stop();
}
