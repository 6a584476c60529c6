/*
 * Detects the soft keyboard by comparing the window's visible frame with the root view's full
 * height on every global layout pass. register hooks one layout listener into the root view's
 * ViewTreeObserver. check keeps the shown flag and the last covered height, so listeners hear only
 * transitions: show once, changed when the covered height moves while shown, and hide once.
 * Listeners are kept in a list without duplicates. The registered flag guards both register and
 * unregister, so the two must be paired.
 */
package com.calrevex.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches a screen's root view for the soft keyboard coming up, changing height and going away,
 * judged from the part of the window left visible: a keyboard covers more than a quarter of it.
 */
public class SoftInputObserver {

    /** The keyboard's events; the height is the part of the window the keyboard covers, in px. */
    public interface SoftInputListener {
        void onSoftInputShow(int softInputHeight);

        void onSoftInputChanged(int softInputHeight);

        default void onSoftInputHide() {
        }
    }

    private final View rootView;
    private final List<SoftInputListener> listeners = new ArrayList<SoftInputListener>();
    /**
     * Reused on every layout pass, so no Rect is allocated per callback.
     */
    private final Rect visible = new Rect();
    private boolean shown;
    private int lastHeight;
    /**
     * Tracks whether layoutListener is attached, so repeated register or unregister calls neither
     * add it twice nor remove it when absent.
     */
    private boolean registered;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            check();
        }
    };

    public SoftInputObserver(View rootView) {
        this.rootView = rootView;
    }

    /** Starts watching; later calls do nothing until {@link #unregister()}. */
    public void register() {
        if (registered || rootView == null) {
            return;
        }
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        registered = true;
    }

    public void start() {
        register();
    }

    public void startObserving() {
        register();
    }

    /** Stops watching. */
    public void unregister() {
        if (!registered || rootView == null) {
            return;
        }
        // Removal needs the same instance that was added, which is why layoutListener is a final
        // field and not created per call.
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        registered = false;
    }

    public void stop() {
        unregister();
    }

    public void stopObserving() {
        unregister();
    }

    public void addListener(SoftInputListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Makes the listener the only one. */
    public void setListener(SoftInputListener listener) {
        // Clearing before adding also drops the current listeners when the new one is null.
        listeners.clear();
        addListener(listener);
    }

    public void setSoftInputListener(SoftInputListener listener) {
        setListener(listener);
    }

    public void removeListener(SoftInputListener listener) {
        listeners.remove(listener);
    }

    private void check() {
        rootView.getWindowVisibleDisplayFrame(visible);
        // The top of the view hierarchy gives the full window height, while visible.bottom marks
        // where the keyboard begins.
        int total = rootView.getRootView().getHeight();
        if (total <= 0) {
            return;
        }
        // Worked example: total 2000 and visible bottom 1200 give covered 800, which is above
        // 2000/4 = 500, so the keyboard counts as shown. A bar covering less than a quarter stays
        // below the threshold.
        int covered = total - visible.bottom;
        boolean nowShown = covered > total / 4;
        // Listeners are called on a copy, so one may add or remove listeners during its callback
        // without breaking the iteration.
        List<SoftInputListener> copy = new ArrayList<SoftInputListener>(listeners);
        // Only the first layout with the keyboard up fires a show; later layouts with an unchanged
        // covered height fire nothing.
        if (nowShown && !shown) {
            shown = true;
            lastHeight = covered;
            for (SoftInputListener l : copy) {
                l.onSoftInputShow(covered);
            }
        } else if (nowShown && covered != lastHeight) {
            lastHeight = covered;
            for (SoftInputListener l : copy) {
                l.onSoftInputChanged(covered);
            }
        } else if (!nowShown && shown) {
            shown = false;
            lastHeight = 0;
            for (SoftInputListener l : copy) {
                l.onSoftInputHide();
            }
        }
    }
}
