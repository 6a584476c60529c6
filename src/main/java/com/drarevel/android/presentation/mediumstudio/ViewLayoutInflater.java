package com.drarevel.android.presentation.mediumstudio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

/**
 * <p>
 * 根据 layout id 获取 {@link android.view.View}，并绑定变量
 *
 * 
 */
public abstract class ViewLayoutInflater {
    /**
     * Inflates getLayoutId() and, when a view comes back, hands it to bindViews before returning.
     */
    public View inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View view = inflater.inflate(getLayoutId(), parent, attachToRoot);
        // With attachToRoot true the inflater returns the parent, so bindViews searches the
        // parent.
        if (view != null) {
            bindViews(view);
        }
        return view;
    }

    /**
     * @return layout id
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * bind member variable in this method after layoutId was returned by subclass
     *
     *
     * @param view the view was inflated
     */
    public abstract void bindViews(View view);
}
