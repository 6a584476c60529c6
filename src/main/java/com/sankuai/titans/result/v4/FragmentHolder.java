package com.sankuai.titans.result.v4;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Finds or adds one headless fragment per holder class on an activity.
 */
public abstract class FragmentHolder<T extends Fragment> {

    public FragmentActivity activity;
    public final String tag;

    public FragmentHolder(FragmentActivity activity) {
        // The tag is the runtime subclass name, so holders of the same class on one activity share
        // a single fragment.
        tag = getClass().getName();
        this.activity = activity;
    }

    /**
     * Returns the fragment already added under this holder's tag, otherwise adds a new fragment to the activity.
     *
     * @return a fragment attached to the activity
     */
    public T getOrCreateFragment() {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            fragment = createFragment();

            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(fragment, tag);
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        // Unchecked cast. It holds only while nothing else adds a different fragment type under
        // this tag.
        return (T) fragment;
    }

    /**
     * Create a new fragment
     */
    public abstract T createFragment();
}
