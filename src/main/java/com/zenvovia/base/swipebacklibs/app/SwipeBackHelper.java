/*
 * Adds swipe-back to one activity. init() must run first: it clears the window backgrounds and
 * creates the layout. setSwipeEnabled attaches that layout once, switches the gesture on or off
 * and turns the window opaque. An edge touch turns the window translucent again, through hidden
 * Activity methods called by reflection. A single static flag records whether those calls work,
 * and it is shared by all helpers.
 */
package com.zenvovia.base.swipebacklibs.app;

import android.app.Activity;
import android.app.ActivityOptions;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;

import com.zenvovia.base.swipebacklibs.SwipeBackLayout;

import java.lang.reflect.Method;

/**
 * Gives an activity swipe-back: init() (in onCreate) wraps its content in a SwipeBackLayout,
 * setSwipeEnabled (in onPostCreate) attaches it. While an edge drag runs the window is made
 * translucent, so the activity below shows; that goes through hidden Activity methods, and if
 * they cannot be reached swipe-back is reported unsupported.
 */
public class SwipeBackHelper {
    private static final String TAG = "SwipeBackHelper";
    /**
     * Starts true and only ever changes to false, when convertFromTranslucent fails. After that it
     * stays false for the whole process and for every helper.
     */
    private static boolean sSupported = true;

    private final Activity mActivity;
    private SwipeBackLayout mSwipeBackLayout;
    /**
     * Read by the edge-touch listener, so a disabled helper never turns the window translucent.
     */
    private boolean mSwipeEnabled = true;

    public SwipeBackHelper(Activity activity) {
        mActivity = activity;
    }

    public static boolean isSupported() {
        return sSupported;
    }

    public void init() {
        // Both backgrounds are cleared so nothing is painted behind the content once the window
        // becomes translucent during a drag.
        mActivity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mActivity.getWindow().getDecorView().setBackgroundDrawable(null);
        // Created only here, so setSwipeEnabled, which dereferences the layout, needs init() to
        // have been called first.
        mSwipeBackLayout = new SwipeBackLayout(mActivity);
        mSwipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                // Each new edge touch converts the window again, because setSwipeEnabled(true) has
                // turned it back to opaque.
                if (mSwipeEnabled) {
                    convertToTranslucent();
                }
            }

            @Override
            public void onScrollOverThreshold() {
            }
        });
    }

    /**
     * Attaches the layout to the activity; enabled also turns the window opaque again until a
     * drag starts.
     */
    public void setSwipeEnabled(boolean enabled) {
        mSwipeEnabled = enabled;
        // The parent check makes attaching happen only once, so later calls just toggle the
        // gesture.
        if (mSwipeBackLayout.getParent() == null) {
            mSwipeBackLayout.attachToActivity(mActivity);
        }
        mSwipeBackLayout.setEnableGesture(enabled);
        // Skipped once reflection has failed. A disabled helper also leaves the window as it is.
        if (sSupported && enabled) {
            convertFromTranslucent();
        }
    }

    public View findViewById(int id) {
        return mSwipeBackLayout == null ? null : mSwipeBackLayout.findViewById(id);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    private void convertFromTranslucent() {
        try {
            // This is a hidden Activity method, reached by reflection. Any failure marks
            // swipe-back unsupported and is only logged.
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(mActivity);
        } catch (Exception e) {
            sSupported = false;
            Log.i(TAG, e.toString(), e);
        }
    }

    private void convertToTranslucent() {
        try {
            Class<?> listenerClass = null;
            // The nested listener type is found by its simple name. If several match, the last one
            // wins.
            for (Class<?> clazz : Activity.class.getDeclaredClasses()) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    listenerClass = clazz;
                }
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent", listenerClass,
                    ActivityOptions.class);
            method.setAccessible(true);
            // Passes no listener and no options. A failure here is only logged and does not change
            // sSupported.
            method.invoke(mActivity, null, null);
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
    }
}
