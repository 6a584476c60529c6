package com.calrevex.views;

import android.view.ViewGroup;

/**
 * Implementations also receive ViewSwitchListener callbacks for the ViewGroup bound here.
 */
public interface FlowIndicator extends ViewSwitchListener{

    public void setViewFlow(ViewGroup mViewFlow, int number);
}
