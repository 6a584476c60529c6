/*
 * Presenter of a drama screen, tied to a DramaView type T; it supplies the Context.
 */
package com.calrevex.activity.drama.presenter;

import android.content.Context;

import com.calrevex.activity.drama.view.DramaView;

/**
 * Presenter half of a drama screen whose view is a T.
 */
public interface DramaPresenter<T extends DramaView> {
    Context getContext();
}
