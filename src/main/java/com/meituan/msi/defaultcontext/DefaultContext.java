/*
 * Supplies the activity for API calls that come without a container. The activity is held through
 * a WeakReference, so getActivity returns null before setActivity is called or once the activity
 * has been collected.
 */
package com.meituan.msi.defaultcontext;

import android.app.Activity;

import com.meituan.msi.context.MsiContext;

import java.lang.ref.WeakReference;

/**
 * The context of API calls that come without a container: the activity last set (weakly held).
 */
public class DefaultContext implements MsiContext {
    public WeakReference<Activity> activity = new WeakReference<>(null);

    /**
     * Replaces the reference on every call; passing null clears it.
     */
    public void setActivity(Activity a) {
        activity = new WeakReference<>(a);
    }

    @Override
    public Activity getActivity() {
        return activity.get();
    }
}
