package com.sankuai.titans.result.app;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;

public abstract class FragmentHolder<T extends Fragment> {

    public Activity activity;
    // The holder's class name doubles as the tag of its headless fragment
    public final String tag = getClass().getName();

    public FragmentHolder(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the headless fragment tagged with this holder's class name, adding it on first use.
     * executePendingTransactions attaches it immediately, so the caller can use it and later calls
     * find it instead of adding another.
     */
    public T getFragment() {
        Fragment fragment = activity.getFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            fragment = createFragment();
            FragmentManager fragmentManager = activity.getFragmentManager();
            fragmentManager.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }

        return (T) fragment;
    }

    public abstract T createFragment();
}
