package com.calrevex.views;

import android.view.View;

public interface ViewSwitchListener {
    /**
     * Called with the switched view and its position after a switch.
     */
    void onSwitched(View view, int position);
}
