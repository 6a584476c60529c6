package com.meituan.android.movie.tradebase.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class ViewStubUtils {
    /**
     * Uses the stub's layout params.
     */
    public static View replaceViewStub(View preparedViewStub, View replacement) {
        return replaceViewStub(preparedViewStub, replacement, false);
    }

    /**
     * A null stub returns null. A null replacement leaves the stub in place but GONE. Otherwise
     * the replacement takes the stub's index, id and padding, and the stub must be attached to a
     * ViewGroup.
     */
    public static View replaceViewStub(View preparedViewStub, View replacement, boolean preferredInflated) {
        if (preparedViewStub == null) {
            return null;
        }
        if (replacement == null) {
            preparedViewStub.setVisibility(View.GONE);
            return null;
        }
        preparedViewStub.setVisibility(View.VISIBLE);

        final ViewParent viewParent = preparedViewStub.getParent();
        if (viewParent != null && viewParent instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup)viewParent;
            int index = parent.indexOfChild(preparedViewStub);
            // removeViewInLayout skips the layout request; the addView that follows requests one.
            parent.removeViewInLayout(preparedViewStub);
            replacement.setId(preparedViewStub.getId());

            replacement.setPadding(preparedViewStub.getPaddingLeft(), preparedViewStub.getPaddingTop(),
                    preparedViewStub.getPaddingRight(), preparedViewStub.getPaddingBottom());

            // The replacement's own params win only when preferredInflated is set and it has them.
            final ViewGroup.LayoutParams layoutParams = preferredInflated
                    && replacement.getLayoutParams() != null ? replacement.getLayoutParams()
                    : preparedViewStub.getLayoutParams();

            if (layoutParams != null) {
                parent.addView(replacement, index, layoutParams);
            } else {
                // Without params, the parent generates default ones.
                parent.addView(replacement, index);
            }
        } else {
            throw new IllegalStateException("ViewStub must have a non-null ViewGroup viewParent");
        }
        return replacement;
    }
}
