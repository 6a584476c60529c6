package com.drarevel.android.presentation.base.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface ViewFactory {
    /**
     * The view may already be in root; attachView then leaves it in place.
     */
    View createView(LayoutInflater inflater, ViewGroup root);
}
