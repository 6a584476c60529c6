package com.drarevel.android.presentation.base.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.LayoutRes;

import com.drarevel.android.presentation.base.compat.RefreshView;

/**
 * 映入RefreshView 层级
 * LayoutInflater.inflate inflate ViewStub
 */

public class ViewStubInflater {

    /**
     * 映入layoutRes，并返回RefreshView实现
     */
    public static <T extends View> RefreshView<T> inflateRefreshView(LayoutInflater inflater, ViewGroup parent, @LayoutRes int layoutRes) {
        // With attachToRoot true and a non-null parent, inflate returns the parent, so the
        // children scanned are the parent's.
        ViewGroup group = (ViewGroup) inflater.inflate(layoutRes, parent, true);
        RefreshView<T> refreshView = null;
        int childrenCount = group.getChildCount();
        if (childrenCount > 0) {
            // Only the parent's last child is checked. It must be a ViewStub whose inflated view
            // implements RefreshView.
            View last = group.getChildAt(childrenCount - 1);
            if (last instanceof ViewStub) {
                View t = ((ViewStub) last).inflate();
                if (t instanceof RefreshView) {
                    refreshView = (RefreshView<T>) t;
                }
            }
        }
        if (refreshView == null) {
            // Throws when there are no children, the last child is not a ViewStub, or the inflated
            // view is not a RefreshView.
            throw new CompatViewNotFoundException();
        }
        return refreshView;
    }

    /**
     * 映入layoutRes，并返回最后一个ViewStub映入的View
     */
    public static View inflateStub(LayoutInflater inflater, ViewGroup parent, @LayoutRes int layoutRes) {
        inflater.inflate(layoutRes, parent, true);
        int childrenCount = parent.getChildCount();
        if (childrenCount > 0) {
            View last = parent.getChildAt(childrenCount - 1);
            if (last instanceof ViewStub) {
                // The inflated view replaces the stub in the parent.
                return ((ViewStub) last).inflate();
            }
        }
        // Unlike inflateRefreshView, a missing stub yields null instead of an exception.
        return null;
    }


    @SuppressWarnings("serial")
    public static class CompatViewNotFoundException extends RuntimeException {

        public CompatViewNotFoundException() {
            super("找不到CompatPullToRefreshView!");
        }
    }
}
