/*
 * Tracks React root views by root tag in a shared SparseArray of weak references, guarded by the
 * class lock so registering and removing from any thread stay consistent. closeRootView takes the
 * entry out under the lock, then posts the close to the view's own thread. A view that is a direct
 * child of the activity's content frame finishes that activity; any other view is detached from
 * its parent.
 */
package com.meituan.android.mrn.utils;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.lang.ref.WeakReference;

/**
 * The React root views on screen, by root tag, so that JS can close one (MRNPageRouter
 * closeWithParams with a "rootTag"): a root view shown as a whole page finishes its activity,
 * one embedded in a page is removed from its parent.
 */
public class RootViewUtils {
    /**
     * Weak references let a root view be collected even if it is never unregistered; a cleared
     * reference reads as null.
     */
    public static final SparseArray<WeakReference<View>> rootViews = new SparseArray<>();

    public static synchronized void registerRootView(int rootTag, View rootView) {
        rootViews.put(rootTag, new WeakReference<>(rootView));
    }

    public static synchronized void unregisterRootView(int rootTag) {
        rootViews.remove(rootTag);
    }

    public static void closeRootView(int rootTag) {
        final View view;
        synchronized (RootViewUtils.class) {
            WeakReference<View> ref = rootViews.get(rootTag);
            view = ref == null ? null : ref.get();
            // The entry is removed even when the view is already gone, so each tag is closed at
            // most once.
            rootViews.remove(rootTag);
        }
        if (view == null) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                if (view.getContext() instanceof Activity
                        && ((Activity) view.getContext()).findViewById(android.R.id.content) == view.getParent()) {
                    ((Activity) view.getContext()).finish();
                    return;
                }
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
            }
        });
    }
}
