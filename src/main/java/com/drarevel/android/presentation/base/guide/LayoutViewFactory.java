package com.drarevel.android.presentation.base.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.drarevel.android.presentation.base.compat.RefreshView;
import com.drarevel.android.presentation.base.utils.ViewFactory;

public class LayoutViewFactory<T extends View> implements ViewFactory {

    @LayoutRes
    public int layoutRes;
    /**
     * Set only after inflateRefreshView returns. If that call throws, this stays false.
     */
    public boolean created; //是否view已build
    public RefreshView<T> refreshView;

    public LayoutViewFactory(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    public final View createView(LayoutInflater lif, ViewGroup parent) {
        // Throws CompatViewNotFoundException when the layout's last stub does not produce a
        // RefreshView.
        refreshView = ViewStubInflater.inflateRefreshView(lif, parent, layoutRes);
        created = true;
        return (View) refreshView;
    }

    public T getRefreshableView() {
        // Calling this before createView throws IllegalStateException.
        checkCreated();
        return refreshView.getRefreshableView();
    }

    //检查createView是否被调用，否则抛出异常
    public void checkCreated() {
        if (!created) {
            throw new IllegalStateException("ViewFactory's createView is not called!");
        }
    }
}
